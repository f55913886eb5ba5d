package com.valvodor.mobile.scene.config;

/**
 * Constants of the server API.
 */
public final class ApiParams {

    /** Fields of an upload reply's values that ApiClient.upload hands back besides "name". */
    public static final String[] UPLOAD_RESULT_KEYS = { "normal" };
}
