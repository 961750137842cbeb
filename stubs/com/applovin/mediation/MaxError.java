// Stand-in for the AppLovin ad SDK, which no registry serves: why a load or a show failed.
package com.applovin.mediation;

public interface MaxError {
}
