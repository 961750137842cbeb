// Stand-in for the AppLovin ad SDK, which no registry serves: what initializeSdk reports.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
