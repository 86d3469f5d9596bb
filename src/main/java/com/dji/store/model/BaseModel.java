package com.dji.store.model;

/**
 * Reply envelope shared by both backends: success and error{code,message}. The photo site
 * answers with status instead, 0 meaning success.
 */
public class BaseModel {
    private boolean success;
    private ErrorEntity error;
    private int status;

    public int getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isSuccessSky() {
        return status == 0;
    }

    public ErrorEntity getError() {
        return error;
    }

    public static class ErrorEntity {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
