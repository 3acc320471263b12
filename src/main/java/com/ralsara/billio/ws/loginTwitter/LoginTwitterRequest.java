/*
 * Serializable bean describing a Twitter account: creation Date, follower and friend counts, name,
 * account id, screen name and token, each with a getter and setter. Nothing validates the values.
 * The setter for CreatedAt stores the given Date reference itself, so later changes to that Date
 * object show through here.
 */
package com.ralsara.billio.ws.loginTwitter;

import java.io.Serializable;
import java.util.Date;

public class LoginTwitterRequest implements Serializable{

    private Date CreatedAt;
    /**
     * Both counts are plain ints and read as 0 when never set.
     */
    private int FollowersCount;
    private int FriendsCount;
    private String Name;
    private String AccountId;
    private String ScreenName;
    private String Token;

    public Date getCreatedAt() {
        return CreatedAt;
    }

    public void setCreatedAt(Date createdAt) {
        CreatedAt = createdAt;
    }

    public int getFollowersCount() {
        return FollowersCount;
    }

    public void setFollowersCount(int followersCount) {
        FollowersCount = followersCount;
    }

    public int getFriendsCount() {
        return FriendsCount;
    }

    public void setFriendsCount(int friendsCount) {
        FriendsCount = friendsCount;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAccountId() {
        return AccountId;
    }

    public void setAccountId(String accountId) {
        AccountId = accountId;
    }

    public String getScreenName() {
        return ScreenName;
    }

    public void setScreenName(String screenName) {
        ScreenName = screenName;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }
}
