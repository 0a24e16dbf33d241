package unnamed;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Supplies a reply to an authentication challenge.
 */
public interface Authenticator {
  /**
   * An authenticator that makes no attempt to authenticate.
   */
  Authenticator NONE = new NullChallengeHandler();

  /**
   * Returns a reply to the given authentication challenge.
   */
  Request authenticate(Route source, Response response);
}
