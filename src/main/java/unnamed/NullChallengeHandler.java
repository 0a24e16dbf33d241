/*
 * Answers every authentication challenge with null, so no retry request is built.
 */
package unnamed;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

final class NullChallengeHandler implements Authenticator {

  @Override
  public Request authenticate(Route challengeSource,
      Response response2) {
    return null;
  }

}
