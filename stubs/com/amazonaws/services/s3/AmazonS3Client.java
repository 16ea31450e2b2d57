// Stand-in for the AWS SDK for Android (com.amazonaws:aws-android-sdk-*), whose clients call
// Amazon Web Services; here its requests go to the address that the app's host settings give the
// AWS host (com.sysatix.tsubame.connection.ApiHosts).
// Stores and deletes objects at https://<bucket>.s3.<region>.amazonaws.com/<key> (the SDK's
// virtual-hosted addressing; s3.amazonaws.com until a region is set).
package com.amazonaws.services.s3;

import com.amazonaws.AmazonClientException;
import com.amazonaws.StandInHttp;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.PutObjectResult;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AmazonS3Client {

    private final AWSCredentials credentials;
    private String endpoint = "s3.amazonaws.com";

    public AmazonS3Client(AWSCredentials credentials) {
        this.credentials = credentials;
    }

    public void setRegion(Region region) {
        if (region == null) {
            throw new IllegalArgumentException("No region provided");
        }
        endpoint = region.getServiceEndpoint("s3");
    }

    public PutObjectResult putObject(PutObjectRequest request) {
        byte[] data;
        try (InputStream in = request.getFile() != null ? new FileInputStream(request.getFile()) : request.getInputStream()) {
            if (in == null) {
                throw new AmazonClientException("No file or input stream to upload");
            }
            data = in.readAllBytes();
        } catch (IOException e) {
            throw new AmazonClientException("Unable to read the data to upload: " + e.getMessage(), e);
        }
        Map<String, String> headers = new HashMap<>();
        ObjectMetadata metadata = request.getMetadata();
        // For a file with no content type, the SDK guesses one from the file name's extension;
        // this stub always falls back to application/octet-stream.
        headers.put("Content-Type", metadata != null && metadata.getContentType() != null
                ? metadata.getContentType() : "application/octet-stream");
        StandInHttp.Response response = StandInHttp.send("PUT", url(request.getBucketName(), request.getKey()),
                credentials, headers, data);
        return new PutObjectResult(response.header("ETag"));
    }

    public void deleteObject(String bucketName, String key) {
        StandInHttp.send("DELETE", url(bucketName, key), credentials, new HashMap<>(), null);
    }

    private String url(String bucketName, String key) {
        if (bucketName == null || key == null) {
            throw new IllegalArgumentException("The bucket name and key must be specified");
        }
        StringBuilder path = new StringBuilder();
        for (String segment : key.split("/", -1)) {
            if (path.length() > 0) {
                path.append('/');
            }
            try {
                path.append(URLEncoder.encode(segment, "UTF-8").replace("+", "%20"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new AssertionError(e);
            }
        }
        // This stub always uses virtual-hosted addresses, where the SDK switches to path-style
        // addresses for bucket names that cannot be host names.
        return "https://" + bucketName + "." + endpoint + "/" + path;
    }
}
