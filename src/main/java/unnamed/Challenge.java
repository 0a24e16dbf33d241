/*
 * Immutable value that pairs an authentication scheme with a realm, both of which must be non-null
 * at construction. equals and hashCode compare both fields exactly and case-sensitively, so
 * instances can serve as map keys, and toString renders the pair in header style.
 */
package unnamed;

/**
 * An authentication challenge made of a scheme and a realm.
 */
public final class Challenge {
    private final String scheme;
    private final String realm;

    public Challenge(String scheme, String realm) {
        if (scheme == null) throw new NullPointerException("scheme == null");
        if (realm == null) throw new NullPointerException("realm == null");
        this.scheme = scheme;
        this.realm = realm;
    }

    /**
     * Returns the authentication scheme.
     */
    public String scheme() {
        return scheme;
    }

    /**
     * Returns the realm.
     */
    public String realm() {
        return realm;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Challenge) {
            Challenge that = (Challenge) o;
            return that.scheme.equals(scheme)
                    && that.realm.equals(realm);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 29 and folds in realm, then scheme, each with multiplier 31, so swapping the
        // two field values gives a different hash.
        int result = 29;
        result = 31 * result + realm.hashCode();
        result = 31 * result + scheme.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Example: scheme Basic and realm x give Basic realm="x"; quotes inside the realm are not
        // escaped.
        return scheme + " realm=\"" + realm + "\"";
    }
}
