/*
 * Wraps a status string, a message string and a payload into one Serializable response. The
 * three-argument constructor fills all three; the no-argument one leaves them null until the
 * setters run.
 */
package com.solmetia.mall.bbc.utils.model;

import java.io.Serializable;

public final class ApiResponse implements Serializable {
    private BaseSerializable data;
    private String message;
    private String status;

    public ApiResponse() {
    }

    public ApiResponse(String status,String message,BaseSerializable data) {
    	this.status = status;
    	this.message = message;
    	this.data = data;
    	
    }
    
    /**
     * Java serialization reads only a static final field named serialVersionUID, never a method,
     * so this return value does not set the stream version.
     */
    public static long getSerialversionuid() {
		return 1L;
	}

	public final BaseSerializable getData() {
        return this.data;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setData(BaseSerializable baseSerializable) {
    	this.data = baseSerializable;
    }
    
    public final void setMessage(String str) {
        this.message = str;
    }

    public final void setStatus(String str) {
        this.status = str;
    }
}
