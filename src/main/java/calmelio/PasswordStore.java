package calmelio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The passwords of the repository profiles, kept AES encrypted in one file (the key is derived
 * with PBKDF2 from the user's account and a random salt stored with the file). Profiles store
 * only the id of their password in repositories.xml.
 */
public final class PasswordStore {
  /**
   * The file header; open rejects files that do not start with it.
   */
  private static final byte[] MAGIC = "CLPW1".getBytes(StandardCharsets.US_ASCII);

  private final File file;
  private final Map passwords = new HashMap();
  private Map pending;

  private PasswordStore(File file) {
    this.file = file;
  }

  /** An empty store for the file. */
  public static PasswordStore create(File file) {
    return new PasswordStore(file);
  }

  /**
   * Reads the file; a file that does not exist gives an empty store.
   *
   * @throws IOException when the file cannot be read or decrypted
   */
  public static PasswordStore open(File file) throws IOException {
    PasswordStore store = new PasswordStore(file);
    if (!file.exists()) {
      return store;
    }
    byte[] data = Files.readAllBytes(file.toPath());
    int head = MAGIC.length;
    // Layout: 5 magic bytes, a 16-byte salt, a 16-byte IV, then the ciphertext, so 37 bytes at
    // least. A file of exactly 37 bytes has no ciphertext.
    if (data.length < head + 32 || !Arrays.equals(Arrays.copyOf(data, head), MAGIC)) {
      throw new IOException("Not a password file: " + file);
    }
    byte[] salt = Arrays.copyOfRange(data, head, head + 16);
    byte[] iv = Arrays.copyOfRange(data, head + 16, head + 32);
    try {
      Cipher cipher = cipher(Cipher.DECRYPT_MODE, salt, iv);
      // The key comes from user.name and user.home, so the file only decrypts under the same
      // values it was written with.
      byte[] plain = cipher.doFinal(data, head + 32, data.length - head - 32);
      Properties properties = new Properties();
      properties.load(new ByteArrayInputStream(plain));
      for (Iterator it = properties.stringPropertyNames().iterator(); it.hasNext();) {
        String id = (String) it.next();
        store.passwords.put(id, properties.getProperty(id));
      }
    } catch (GeneralSecurityException e) {
      throw new IOException("Cannot decrypt " + file + ": " + e.getMessage(), e);
    }
    return store;
  }

  /** A new, unset password of this store. */
  public EncryptedPassword create() {
    return new EncryptedPassword(this, null);
  }

  /**
   * Null for an id the store does not hold.
   */
  String lookup(String id) {
    return (String) passwords.get(id);
  }

  /** Stores the password's id under the key and keeps the password for {@link #commit()}. */
  public void write(SettingsWriter writer, String key, EncryptedPassword password) {
    // An unset password writes no key, so read then gives one with a null id, as create() makes.
    if (password == null || !password.isSet()) {
      return;
    }
    String value;
    try {
      // A password that cannot be had without asking is skipped and writes no key.
      value = password.getPassword(null);
    } catch (PasswordException e) {
      return;
    }
    writer.writeString(key, password.getId());
    // pending exists only between beginWrite and commit.
    if (pending != null) {
      pending.put(password.getId(), value);
    }
    passwords.put(password.getId(), value);
  }

  /** The password whose id is stored under the key (unset when there is none). */
  public EncryptedPassword read(SettingsReader reader, String key) throws SettingsException {
    return new EncryptedPassword(this, reader.readString(key, null));
  }

  /** Starts collecting the passwords written until {@link #commit()}. */
  public void beginWrite() {
    pending = new HashMap();
  }

  /**
   * Writes the passwords written since {@link #beginWrite()} to the file; the others are dropped.
   */
  public void commit() throws IOException, NoSuchAlgorithmException, InvalidAlgorithmParameterException,
      InvalidKeyException, NoSuchPaddingException, InvalidKeySpecException {
    // After beginWrite, only the passwords written since stay in memory and go to the file.
    Map written = pending != null ? pending : passwords;
    pending = null;
    passwords.clear();
    passwords.putAll(written);
    Properties properties = new Properties();
    properties.putAll(passwords);
    ByteArrayOutputStream plain = new ByteArrayOutputStream();
    properties.store(plain, null);
    // A fresh salt and IV on each commit, so the same passwords never give the same file.
    SecureRandom random = new SecureRandom();
    byte[] salt = new byte[16];
    byte[] iv = new byte[16];
    random.nextBytes(salt);
    random.nextBytes(iv);
    byte[] encrypted;
    try {
      encrypted = cipher(Cipher.ENCRYPT_MODE, salt, iv).doFinal(plain.toByteArray());
    } catch (javax.crypto.IllegalBlockSizeException | javax.crypto.BadPaddingException e) {
      throw new IOException("Cannot encrypt passwords: " + e.getMessage(), e);
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(MAGIC);
    out.write(salt);
    out.write(iv);
    out.write(encrypted);
    file.getParentFile().mkdirs();
    // Written to a side file first, so a failed write leaves the old file as it was.
    File temp = new File(file.getPath() + ".tmp");
    Files.write(temp.toPath(), out.toByteArray());
    Files.move(temp.toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
  }

  private static Cipher cipher(int mode, byte[] salt, byte[] iv) throws NoSuchAlgorithmException,
      InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException {
    String secret = System.getProperty("user.name") + "@" + System.getProperty("user.home") + "/calmelio";
    SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
    // 65536 PBKDF2 iterations give a 128-bit key, i.e. AES-128.
    byte[] key = factory.generateSecret(new PBEKeySpec(secret.toCharArray(), salt, 65536, 128)).getEncoded();
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    // CBC needs the same IV to decrypt, which is why it is stored in the file header.
    cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
    return cipher;
  }
}
