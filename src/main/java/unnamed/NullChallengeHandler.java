package unnamed;

final class NullChallengeHandler implements Authenticator {

  @Override
  public ChallengeReply authenticate(ChallengeSource challengeSource,
      Response2 response2) {
    // Returning null answers no authentication challenge.
    return null;
  }

}
