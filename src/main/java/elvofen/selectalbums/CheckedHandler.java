/*
 * Selection adapters read the cap here and report counts and overflow.
 */
package elvofen.selectalbums;

/**
 * 包含两个事件，一个是改变事件，另一个是执行事件，即超过多少张继续点，则执行继续事件
 */
public interface CheckedHandler {

    int getMaxCount();

    void onChange(int checkedCount);

    void goBeyond();
}
