package app.installation

/**
 * A structure to store the Firebase Installation ID and Auth token.
 */
class InstallationId(
    /**
     * The Firebase Installation ID (FID)
     */
    val fid: String?,
    /**
     * The Firebase Installation auth token
     */
    val authToken: String?,
) {

    /**
     * Returns string representation of this Firebase Installation.
     */
    override fun toString(): String {
        // The output labels the class FirebaseInstallationId and prints both fields, including
        // null as "null".
        return "FirebaseInstallationId(fid=$fid, " +
                "authToken=$authToken" +
                ")"
    }

    /**
     * Returns a hash code for this object.
     */
    override fun hashCode(): Int {
        // A null field counts as 0; e.g. fid hash 5 and authToken hash 2 give 5 * 31 + 2 = 157.
        val hash = (fid?.hashCode() ?: 0) * 31
        return hash + (authToken?.hashCode() ?: 0)
    }

    override fun equals(obj: Any?): Boolean {
        if (obj === this) {
            return true
        }

        if (obj !is InstallationId) {
            return false
        }
        val that = obj
        // Two nulls compare equal, matching hashCode, which treats both null fields as 0.
        return if (if (fid == null) that.fid != null else fid != that.fid) {
            false
        } else if (if (authToken == null) that.authToken != null else authToken != that.authToken) {
            false
        } else {
            true
        }
    }
}
