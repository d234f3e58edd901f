// Stand-in for the Facebook SDK's sharer: only the Result type that callbacks are typed with.
package com.facebook.share;

public interface Sharer {
    final class Result {
    }
}
