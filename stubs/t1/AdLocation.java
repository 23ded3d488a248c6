// Stand-in for the ad network SDK's location value, which the app may hand to the SDK.
package t1;

public class AdLocation {
}
