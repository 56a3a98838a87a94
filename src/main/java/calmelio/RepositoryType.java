package calmelio;

/**
 * The connection methods of repository profiles.
 */
public enum RepositoryType {
  /** A repository on this machine (":local:"). */
  LOCAL,
  /** A CVS password server (":pserver:"). */
  PSERVER,
  /** A password server over SSL (":sserver:"). */
  SSERVER,
  /** "cvs server" run over SSH (":ext:" / ":ssh:"). */
  SSH
}
