/*
 * Holds login token data: access and refresh tokens with their type and expiry, plus the member
 * id, work number, mobile number and a step value. The fields are package-private, so code in the
 * same package can reach them without the accessors. expires_in is kept as a string, so any
 * lifetime arithmetic needs parsing first. step, being an int, reads 0 when never set.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class LoginToken implements Serializable {
String workNo,memberId,expires_in,token_type,refresh_token,access_token,mobile;
    int step;
public String getAccess_token(){
   return  access_token;
}
    public String getExpires_in(){
        return expires_in;
    }
    public String getMemberId(){
        return  memberId;
    }
    public String getMobile(){
        return  mobile;
    }
    public String getRefresh_token(){
        return  refresh_token;
    }
   public int getStep(){
       return  step;
   }
    public String getToken_type(){
        return token_type;
    }
    public String getWorkNo(){
        return  workNo;
    }
    public void setAccess_token(String access_token){
        this.access_token=access_token;
    }
    public void setExpires_in(String expires_in){
        this.expires_in=expires_in;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
    public void setMobile(String mobile){
        this.mobile=mobile;
    }
    public void setRefresh_token(String refresh_token){
        this.refresh_token=refresh_token;
    }
    public void  setStep(int step){
        this.step=step;
    }
    public void setToken_type(String token_type){
        this.token_type=token_type;
    }
    public void setWorkNo(String workNo){
        this.workNo=workNo;
    }
}
