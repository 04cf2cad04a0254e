package com.dalsaria.rxweaver.exception;

/**
 * 带错误码的异常，Rx 链中统一的错误类型
 */
public class RxCompatException extends RuntimeException {
    /**
     * 未指定错误码时的默认值
     */
    public static final int DEFAULT_CODE = -1;

    private final int code;

    public RxCompatException(int code, String message) {
        super(message);
        this.code = code;
    }

    public RxCompatException() {
        this(DEFAULT_CODE, null);
    }

    public RxCompatException(String message) {
        this(DEFAULT_CODE, message);
    }

    /**
     * 包装任意异常：原异常是 RxCompatException 时沿用它的错误码
     */
    public RxCompatException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.code = cause instanceof RxCompatException ? ((RxCompatException) cause).getCode() : DEFAULT_CODE;
    }

    public int getCode() {
        return code;
    }
}
