package calmelio;

/** Reads what it needs from the server's messages while it is started on a ResponseHandler. */
public interface ResponseParser {
  /** Starts listening to the handler's lines. */
  void start(ResponseHandler handler);

  /** Stops listening. */
  void finish(ResponseHandler handler);
}
