/*
 * Holds the state of one date between two users as a response object that can also be flattened
 * into an Android Parcel. Getters and setters expose each field unchanged. writeToParcel writes
 * the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order. Both lists must therefore change together whenever a field is added,
 * removed or moved.
 */
package com.valvotra.chuge.model.date;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvotra.chuge.model.BaseResp;

import java.math.BigDecimal;

/**
 * Fields inherited from BaseResp are neither written by writeToParcel nor read by the Parcel
 * constructor.
 */
public class DateProcess extends BaseResp implements Parcelable{
    private long dateEndTime;
    private String dateStatus;
    private int otherSideUserId;
    private boolean paySide;
    private int payerSignEndTime;
    private UserDateProcess dateProcess;
    private UserDateProcess otherSideDateProcess;
    private BigDecimal dateAmt;
    private boolean payeeEva;
    private boolean payerEva;
    private String payerNickname;
    private String payeeNickname;
    private boolean haveComplain;


    public long getDateEndTime() {
        return dateEndTime;
    }

    public void setDateEndTime(long dateEndTime) {
        this.dateEndTime = dateEndTime;
    }

    public String getDateStatus() {
        return dateStatus;
    }

    public void setDateStatus(String dateStatus) {
        this.dateStatus = dateStatus;
    }

    public int getOtherSideUserId() {
        return otherSideUserId;
    }

    public void setOtherSideUserId(int otherSideUserId) {
        this.otherSideUserId = otherSideUserId;
    }

    public boolean isPaySide() {
        return paySide;
    }

    public void setPaySide(boolean paySide) {
        this.paySide = paySide;
    }

    public int getPayerSignEndTime() {
        return payerSignEndTime;
    }

    public void setPayerSignEndTime(int payerSignEndTime) {
        this.payerSignEndTime = payerSignEndTime;
    }

    public UserDateProcess getDateProcess() {
        return dateProcess;
    }

    public void setDateProcess(UserDateProcess dateProcess) {
        this.dateProcess = dateProcess;
    }

    public UserDateProcess getOtherSideDateProcess() {
        return otherSideDateProcess;
    }

    public void setOtherSideDateProcess(UserDateProcess otherSideDateProcess) {
        this.otherSideDateProcess = otherSideDateProcess;
    }

    public BigDecimal getDateAmt() {
        return dateAmt;
    }

    public void setDateAmt(BigDecimal dateAmt) {
        this.dateAmt = dateAmt;
    }

    public boolean isPayeeEva() {
        return payeeEva;
    }

    public void setPayeeEva(boolean payeeEva) {
        this.payeeEva = payeeEva;
    }

    public boolean isPayerEva() {
        return payerEva;
    }

    public void setPayerEva(boolean payerEva) {
        this.payerEva = payerEva;
    }

    public String getPayerNickname() {
        return payerNickname;
    }

    public void setPayerNickname(String payerNickname) {
        this.payerNickname = payerNickname;
    }

    public String getPayeeNickname() {
        return payeeNickname;
    }

    public void setPayeeNickname(String payeeNickname) {
        this.payeeNickname = payeeNickname;
    }

    public boolean isHaveComplain() {
        return haveComplain;
    }

    public void setHaveComplain(boolean haveComplain) {
        this.haveComplain = haveComplain;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * A Parcel stores values by position, not by name, so one misplaced write shifts every later
     * field on the read side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.dateEndTime);
        dest.writeString(this.dateStatus);
        dest.writeInt(this.otherSideUserId);
        // Booleans go out as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.paySide ? (byte) 1 : (byte) 0);
        dest.writeInt(this.payerSignEndTime);
        // A null nested UserDateProcess is written as null and read back as null.
        dest.writeParcelable(this.dateProcess, flags);
        dest.writeParcelable(this.otherSideDateProcess, flags);
        // BigDecimal is not Parcelable, so the amount goes through Java serialization; a null
        // amount survives the round trip as null.
        dest.writeSerializable(this.dateAmt);
        dest.writeByte(this.payeeEva ? (byte) 1 : (byte) 0);
        dest.writeByte(this.payerEva ? (byte) 1 : (byte) 0);
        dest.writeString(this.payerNickname);
        dest.writeString(this.payeeNickname);
        dest.writeByte(this.haveComplain ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves every field at its Java default: 0, false or null.
     */
    public DateProcess() {
    }

    /**
     * Example: paySide written as byte 1 is read here as 1 != 0, which is true; any nonzero byte
     * gives true.
     */
    protected DateProcess(Parcel in) {
        this.dateEndTime = in.readLong();
        this.dateStatus = in.readString();
        this.otherSideUserId = in.readInt();
        this.paySide = in.readByte() != 0;
        this.payerSignEndTime = in.readInt();
        // Passing UserDateProcess's class loader lets readParcelable find the nested class when
        // rebuilding it.
        this.dateProcess = in.readParcelable(UserDateProcess.class.getClassLoader());
        this.otherSideDateProcess = in.readParcelable(UserDateProcess.class.getClassLoader());
        this.dateAmt = (BigDecimal) in.readSerializable();
        this.payeeEva = in.readByte() != 0;
        this.payerEva = in.readByte() != 0;
        this.payerNickname = in.readString();
        this.payeeNickname = in.readString();
        this.haveComplain = in.readByte() != 0;
    }

    /**
     * Android finds this static CREATOR by name to rebuild objects from a Parcel; newArray only
     * allocates, leaving each slot null.
     */
    public static final Creator<DateProcess> CREATOR = new Creator<DateProcess>() {
        @Override
        public DateProcess createFromParcel(Parcel source) {
            return new DateProcess(source);
        }

        @Override
        public DateProcess[] newArray(int size) {
            return new DateProcess[size];
        }
    };
}
