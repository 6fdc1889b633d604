// Stand-in replacement of the app's backend for local runs and tests: an error answered as
// application/problem+json {type, title, status}.
package stubs.server;

final class Problem extends RuntimeException {
    final int status;
    final String type;

    Problem(int status, String type, String title) {
        super(title);
        this.status = status;
        this.type = type;
    }

    static Problem bad(String title) {
        return new Problem(400, "bad-request", title);
    }

    static Problem notFound(String title) {
        return new Problem(404, "not-found", title);
    }

    static Problem conflict(String title) {
        return new Problem(409, "conflict", title);
    }

    static Problem unauthorized() {
        return new Problem(401, "unauthorized", "Missing or unknown identity cookie");
    }

    static Problem invalidPhone() {
        return new Problem(400, "invalid-phone-number", "The number must be a valid mobile phone number");
    }

    static Problem incorrectCode() {
        return new Problem(400, "incorrect-code", "The code is incorrect or expired");
    }

    static Problem tooManyRequests() {
        return new Problem(429, "too-many-requests", "Code limit reached; the last code stays valid for 10 minutes");
    }
}
