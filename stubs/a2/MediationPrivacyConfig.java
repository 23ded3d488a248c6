// Stand-in for the ad network SDK's mediation privacy config, which the app may hand to the SDK.
package a2;

public class MediationPrivacyConfig {
}
