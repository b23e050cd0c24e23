// Stand-in for the Bmob SDK (cn.bmob.v3) and its server, which no registry serves: the error a
// call answers, with a code.
package cn.bmob.v3.exception;

public class BmobException extends Exception {
    private final int errorCode;

    public BmobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
