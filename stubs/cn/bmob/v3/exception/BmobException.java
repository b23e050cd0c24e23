// Stand-in for the Bmob SDK (cn.bmob.v3) and its server, which no registry serves: the error a
// call answers, with its message.
package cn.bmob.v3.exception;

public class BmobException extends Exception {

    public BmobException(String message) {
        super(message);
    }
}
