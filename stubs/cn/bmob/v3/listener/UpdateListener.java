// Stand-in for the Bmob SDK (cn.bmob.v3) and its server, which no registry serves: answers an
// update, delete or check.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class UpdateListener {
    public abstract void done(BmobException e);
}
