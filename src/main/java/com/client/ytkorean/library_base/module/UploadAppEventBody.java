/*
 * Mutable holder for event upload parameters: built with either constructor, completed through
 * setters and read back through the matching getters, each of which only stores or returns one
 * field.
 */
package com.client.ytkorean.library_base.module;

/**
 * 上传app事件参数对象
 **/

public class UploadAppEventBody {


    /**
     * Leaves actionType at 0 and every string field null until the setters run.
     */
    public UploadAppEventBody(){

    }


    /**
     * Sets only these three values; subTaskId and taskid stay null until their setters are called.
     */
    public UploadAppEventBody(int actionType, String callBack, String channel) {
        this.actionType = actionType;
        this.callBack = callBack;
        this.channel = channel;
    }

    /**
     * The fields are package-private, so code in the same package can read or change them without
     * going through the accessors.
     */
    int actionType;
    String callBack;
    String channel;
    String subTaskId;
    String taskid;


    public int getActionType() {
        return actionType;
    }

    public String getCallBack() {
        return callBack;
    }

    public String getChannel() {
        return channel;
    }

    public String getSubTaskId() {
        return subTaskId;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setCallBack(String callBack) {
        this.callBack = callBack;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSubTaskId(String subTaskId) {
        this.subTaskId = subTaskId;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }


}
