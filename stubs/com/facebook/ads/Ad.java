// Stand-in for the Audience Network ad type: an empty marker shared by the stub's ads.
package com.facebook.ads;

public interface Ad {
}
