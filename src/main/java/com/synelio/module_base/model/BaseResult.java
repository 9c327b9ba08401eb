/*
 * Holds the shared fields of a server answer; T is the type of data, for example
 * List<ImageSearchGoods.Goods> for a goods search.
 */
package com.synelio.module_base.model;

/**
 * Envelope of every server answer: {"success":true,"code":200,"message":"ok","data":...}.
 */
public class BaseResult<T> {
    /**
     * A field absent from the JSON keeps its Java default: success false, code 0, message and data
     * null.
     */
    private boolean success;
    private int code;
    private String message;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /** Code 401: the token is missing or no longer valid. */
    public boolean isLoginFailure() {
        // Only the code is checked; success is not consulted.
        return code == 401;
    }
}
