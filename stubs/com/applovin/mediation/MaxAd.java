// Stand-in for the AppLovin ad SDK, which no registry serves: an ad that loaded.
package com.applovin.mediation;

public interface MaxAd {
}
