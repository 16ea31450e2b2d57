/*
 * Only keeps the given repository in a private field; nothing here reads it.
 */
package app.data;

import app.storage.ApiRepository;

public class ServiceHolder {

    private ApiRepository service;

    public ServiceHolder(ApiRepository repository) {
        this.service = repository;
    }
}
