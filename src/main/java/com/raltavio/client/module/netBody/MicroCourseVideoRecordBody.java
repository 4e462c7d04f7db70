/*
 * Records a finish flag, a micro course id and a video id as three ints set at construction.
 */
package com.raltavio.client.module.netBody;

public class MicroCourseVideoRecordBody {

    /**
     * These fields have no SerializedName annotation, so a field-name serializer such as Gson
     * writes them under their Java names. Renaming a field therefore changes its key.
     */
    private int finishFlag;
    private int microCourseId;
    private int microCourseVideoId;

    /**
     * finishFlag accepts any int, and no set of allowed values is enforced here.
     */
    public MicroCourseVideoRecordBody(int finishFlag, int microCourseId, int microCourseVideoId) {
        this.finishFlag = finishFlag;
        this.microCourseId = microCourseId;
        this.microCourseVideoId = microCourseVideoId;
    }

    public int getFinishFlag() {
        return finishFlag;
    }

    public int getMicroCourseId() {
        return microCourseId;
    }

    public int getMicroCourseVideoId() {
        return microCourseVideoId;
    }

    public void setFinishFlag(int finishFlag) {
        this.finishFlag = finishFlag;
    }

    public void setMicroCourseId(int microCourseId) {
        this.microCourseId = microCourseId;
    }

    public void setMicroCourseVideoId(int microCourseVideoId) {
        this.microCourseVideoId = microCourseVideoId;
    }
}
