// Stand-in for the ad network SDK's compliance info under its other name: t1.f_2.
package t1;

public class ComplianceInfo extends f_2 {
}
