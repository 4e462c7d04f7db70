/*
 * Carries the user's profile across Android Parcels. The outer bean writes its code, its message
 * and the nested DataBean. DataBean writes its scalar fields in a fixed sequence, then the lexicon
 * as Gson JSON. Reading goes through the CREATOR fields, which call the Parcel constructors, so
 * each constructor must read exactly the sequence its writeToParcel writes. MainActivity builds
 * one of these from app state and passes it in a Bundle under "userData".
 */
package com.raltavio.client.module.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.client.ytkorean.library_base.module.lexicon.LexiconInfoBean;
import com.google.gson.Gson;
import com.raltavio.client.module.BaseDataT;

/**
 * The signed-in user's profile. Parcelable, so a screen can hand it to the profile screen.
 */
public class UserDetailBean extends BaseDataT<UserDetailBean.DataBean> implements Parcelable {

    public UserDetailBean() {
    }

    /**
     * Reads code, message and data in the order writeToParcel wrote them; if one side changes, the
     * other must change with it, or every later value is read into the wrong field.
     */
    protected UserDetailBean(Parcel in) {
        setCode(in.readInt());
        setMsg(in.readString());
        // DataBean's class loader lets the Parcel find DataBean.CREATOR for the nested profile; a
        // data that was written as null reads back as null.
        setData(in.readParcelable(DataBean.class.getClassLoader()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getCode());
        dest.writeString(getMsg());
        dest.writeParcelable(getData(), flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR when it rebuilds a parcelled
     * UserDetailBean.
     */
    public static final Creator<UserDetailBean> CREATOR = new Creator<UserDetailBean>() {
        @Override
        public UserDetailBean createFromParcel(Parcel in) {
            return new UserDetailBean(in);
        }

        @Override
        public UserDetailBean[] newArray(int size) {
            return new UserDetailBean[size];
        }
    };

    /** The profile itself. */
    public static class DataBean implements Parcelable {
        private String uid;
        private String nickName;
        private String icon;
        private String replacePhone;
        private String emailAddress;
        private int sex;
        private int isClock;
        /** When the account was created, in milliseconds. */
        private long createTime;
        private int configOpen;
        private int userLevel;
        /** The lexicon the user studies. */
        private LexiconInfoBean.DataBean.LexiconListBean lexicon;

        public DataBean() {
        }

        /**
         * Mirrors writeToParcel slot for slot: five strings, sex and isClock as ints, createTime
         * as a long, configOpen and userLevel as ints, then one string for the lexicon.
         */
        protected DataBean(Parcel in) {
            uid = in.readString();
            nickName = in.readString();
            icon = in.readString();
            replacePhone = in.readString();
            emailAddress = in.readString();
            sex = in.readInt();
            isClock = in.readInt();
            createTime = in.readLong();
            configOpen = in.readInt();
            userLevel = in.readInt();
            // The lexicon is no Parcelable: it travels as its JSON.
            String lexiconJson = in.readString();
            // A null string means no lexicon was written; any other string is parsed by a new Gson
            // into a fresh lexicon object.
            lexicon = lexiconJson == null ? null
                    : new Gson().fromJson(lexiconJson, LexiconInfoBean.DataBean.LexiconListBean.class);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(uid);
            dest.writeString(nickName);
            dest.writeString(icon);
            dest.writeString(replacePhone);
            dest.writeString(emailAddress);
            dest.writeInt(sex);
            dest.writeInt(isClock);
            dest.writeLong(createTime);
            dest.writeInt(configOpen);
            dest.writeInt(userLevel);
            // A missing lexicon still takes its one string slot as null, so the reader always
            // consumes exactly one string here and the null check above can tell the two cases
            // apart.
            dest.writeString(lexicon == null ? null : new Gson().toJson(lexicon));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }

        public String getIcon() {
            return icon;
        }

        public String getReplacePhone() {
            return replacePhone;
        }

        public String getEmailAddress() {
            return emailAddress;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getIsClock() {
            return isClock;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getConfigOpen() {
            return configOpen;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public LexiconInfoBean.DataBean.LexiconListBean getLexicon() {
            return lexicon;
        }
    }
}
