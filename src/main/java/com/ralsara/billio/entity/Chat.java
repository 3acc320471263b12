/*
 * Realm model for one chat message delivered as JSON and keyed by id; user identifiers are kept as
 * strings and both timestamps as raw text, with no logic beyond getters and setters.
 */
package com.ralsara.billio.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Chat extends RealmObject
{

    /**
     * id is the Realm primary key, so each message id maps to a single stored row.
     */
    @PrimaryKey
    @SerializedName("Id")
    @Expose
    private Integer id;
    /**
     * The four user id fields are independent strings; nothing here checks that senderUserId
     * matches any of the others.
     */
    @SerializedName("ToUserId")
    @Expose
    private String toUserId;
    @SerializedName("AccountUserId")
    @Expose
    private String accountUserId;
    @SerializedName("ClientUserId")
    @Expose
    private String clientUserId;
    @SerializedName("SenderUserId")
    @Expose
    private String senderUserId;
    /**
     * The message text is stored as given, with no trimming or length limit applied here.
     */
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * DateSent and DateRead stay unparsed strings, in whatever format the JSON supplies.
     */
    @SerializedName("DateSent")
    @Expose
    private String dateSent;
    /**
     * dateRead is null whenever the JSON leaves out DateRead, so code reading it must handle null.
     */
    @SerializedName("DateRead")
    @Expose
    private String dateRead;

    /**
     *
     * @return
     *     The id
     */
    public Integer getId() {
        return id;
    }

    /**
     *
     * @param id
     *     The Id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     *
     * @return
     *     The toUserId
     */
    public String getToUserId() {
        return toUserId;
    }

    /**
     *
     * @param toUserId
     *     The ToUserId
     */
    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    /**
     *
     * @return
     *     The accountUserId
     */
    public String getAccountUserId() {
        return accountUserId;
    }

    /**
     *
     * @param accountUserId
     *     The AccountUserId
     */
    public void setAccountUserId(String accountUserId) {
        this.accountUserId = accountUserId;
    }

    /**
     *
     * @return
     *     The clientUserId
     */
    public String getClientUserId() {
        return clientUserId;
    }

    /**
     *
     * @param clientUserId
     *     The ClientUserId
     */
    public void setClientUserId(String clientUserId) {
        this.clientUserId = clientUserId;
    }

    /**
     *
     * @return
     *     The senderUserId
     */
    public String getSenderUserId() {
        return senderUserId;
    }

    /**
     *
     * @param senderUserId
     *     The SenderUserId
     */
    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    /**
     *
     * @return
     *     The message
     */
    public String getMessage() {
        return message;
    }

    /**
     *
     * @param message
     *     The Message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     *
     * @return
     *     The dateSent
     */
    public String getDateSent() {
        return dateSent;
    }

    /**
     *
     * @param dateSent
     *     The DateSent
     */
    public void setDateSent(String dateSent) {
        this.dateSent = dateSent;
    }

    /**
     *
     * @return
     *     The dateRead
     */
    public String getDateRead() {
        return dateRead;
    }

    /**
     *
     * @param dateRead
     *     The DateRead
     */
    public void setDateRead(String dateRead) {
        this.dateRead = dateRead;
    }


}
