// Stand-in for the AWS SDK for Android (com.amazonaws:aws-android-sdk-*), whose clients call
// Amazon Web Services; here its requests go to the address that the app's host settings give the
// AWS host (com.sysatix.tsubame.connection.ApiHosts).
// An object to store: its bucket, key, data (a stream or a file) and metadata.
package com.amazonaws.services.s3.model;

import java.io.File;
import java.io.InputStream;

public class PutObjectRequest {

    private final String bucketName;
    private final String key;
    private final File file;
    private final InputStream inputStream;
    private ObjectMetadata metadata;

    public PutObjectRequest(String bucketName, String key, File file) {
        this.bucketName = bucketName;
        this.key = key;
        this.file = file;
        this.inputStream = null;
    }

    public PutObjectRequest(String bucketName, String key, InputStream input, ObjectMetadata metadata) {
        this.bucketName = bucketName;
        this.key = key;
        this.file = null;
        this.inputStream = input;
        this.metadata = metadata;
    }

    public PutObjectRequest withMetadata(ObjectMetadata metadata) {
        this.metadata = metadata;
        return this;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getKey() {
        return key;
    }

    public File getFile() {
        return file;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public ObjectMetadata getMetadata() {
        return metadata;
    }
}
