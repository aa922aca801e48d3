package oracle.pgx.common.util;

import java.util.Map;

/**
 * Error messages by key.
 */
public final class ErrorMessages {
  private static final Map<String, String> MESSAGES = Map.of(
      "INVALID_DATASTORE", "%s is not a two-tables graph config of datastore %s",
      "UNSUPPORTED_KEY_TYPE", "unsupported key type %s");

  private ErrorMessages() {
  }

  /**
   * The message of the key with the arguments filled in.
   */
  public static String getMessage(String key, Object... args) {
    // An unknown key has no entry, so a null format reaches String.format, which throws
    // NullPointerException.
    return String.format(MESSAGES.get(key), args);
  }
}
