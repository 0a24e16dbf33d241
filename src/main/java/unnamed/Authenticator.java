package unnamed;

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
  ChallengeReply authenticate(ChallengeSource source, Response2 response);
}
