// Stand-in for the AWS SDK for Android (com.amazonaws:aws-android-sdk-*), whose clients call
// Amazon Web Services; here its requests go to the address that the app's host settings give the
// AWS host (com.sysatix.tsubame.connection.ApiHosts).
// An AWS region, which picks the services' host names.
package com.amazonaws.regions;

public final class Region {

    private final String name;

    private Region(String name) {
        this.name = name;
    }

    /** The region of that name (such as "ap-northeast-1"), or null for a name that is no region. */
    public static Region getRegion(String regionName) {
        if (regionName == null || !regionName.matches("[a-z]{2}(-[a-z]+)+-\\d+")) {
            return null;
        }
        return new Region(regionName);
    }

    public String getName() {
        return name;
    }

    /** The host name of the service (such as "s3") in this region. */
    public String getServiceEndpoint(String serviceName) {
        return serviceName + "." + name + ".amazonaws.com";
    }

    @Override
    public String toString() {
        return name;
    }
}
