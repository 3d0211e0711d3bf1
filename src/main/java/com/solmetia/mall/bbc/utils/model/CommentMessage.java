/*
 * Holds one comment or message record as a bean of twenty-nine String fields, each with a getter
 * and setter and no other logic. No constructor is declared, so a new instance has every field
 * null. Setters store the given reference without trimming, checking or converting, so null and
 * the empty string stay distinct.
 */
package com.solmetia.mall.bbc.utils.model;

public final class CommentMessage {
	/**
	 * All fields are Strings, including ones that look numeric or flag-like; comparisons must be
	 * string comparisons and any arithmetic needs parsing by the caller.
	 */
	private String addon;
	private String adm_read_status;
	private String author;
	private String author_id;
	private String comment;
	private String comment_id;
	private String comments_type;
	private String contact;
    /**
     * disabled and display are Strings rather than booleans; what text counts as set is decided by
     * the code that fills them, not here.
     */
    private String disabled;
    private String display;
    private String for_comment_id;
    private String gask_type;
    private String has_sent;
    private String inbox;
    private String ip;
    private String lastreply;
    /**
     * mem_read_status is kept apart from adm_read_status; setting one never changes the other.
     */
    private String mem_read_status;
    private String member_lv_name;
    private String object_type;
    /**
     * order_id is a String here, so ids with leading zeros keep them, unlike a numeric field.
     */
    private String order_id;
    private String p_index;
    private String reply_name;
    /**
     * The field name store_id_ref differs from its accessors getStore_id and setStore_id, so a
     * mapper that binds by field name sees store_id_ref while one that binds by accessor sees
     * store_id.
     */
    private String store_id_ref;
    /**
     * time and lastreply are held as raw text with no parsing, so ordering by them is lexical
     * unless the caller converts them.
     */
    private String time;
    private String title;
    /**
     * to_id and to_uname are set independently; nothing keeps them consistent.
     */
    private String to_id;
    private String to_uname;
    private String track;
    private String type_id;
    
    /**
     * Each getter returns the stored reference as is, null included.
     */
    public final String getAddon() {
        return this.addon;
    }
    
    public final String getAdm_read_status() {
        return this.adm_read_status;
    }
    
    public final String getAuthor() {
        return this.author;
    }
    
    public final String getAuthor_id() {
        return this.author_id;
    }
    
    public final String getComment() {
        return this.comment;
    }
    
    public final String getComment_id() {
        return this.comment_id;
    }
    
    public final String getComments_type() {
        return this.comments_type;
    }
    
    public final String getContact() {
        return this.contact;
    }
    
    public final String getDisabled() {
        return this.disabled;
    }
    
    public final String getDisplay() {
        return this.display;
    }
    
    public final String getFor_comment_id() {
        return this.for_comment_id;
    }
    
    public final String getGask_type() {
        return this.gask_type;
    }
    
    public final String getHas_sent() {
        return this.has_sent;
    }
    
    public final String getInbox() {
        return this.inbox;
    }
    
    public final String getIp() {
        return this.ip;
    }
    
    public final String getLastreply() {
        return this.lastreply;
    }
    
    public final String getMem_read_status() {
        return this.mem_read_status;
    }
    
    public final String getMember_lv_name() {
        return this.member_lv_name;
    }
    
    public final String getObject_type() {
        return this.object_type;
    }
    
    public final String getOrder_id() {
        return this.order_id;
    }
    
    public final String getP_index() {
        return this.p_index;
    }
    
    public final String getReply_name() {
        return this.reply_name;
    }
    
    /**
     * Reads store_id_ref; there is no field named store_id in this class.
     */
    public final String getStore_id() {
        return this.store_id_ref;
    }
    
    public final String getTime() {
        return this.time;
    }
    
    public final String getTitle() {
        return this.title;
    }
    
    public final String getTo_id() {
        return this.to_id;
    }
    
    public final String getTo_uname() {
        return this.to_uname;
    }
    
    public final String getTrack() {
        return this.track;
    }
    
    public final String getType_id() {
        return this.type_id;
    }
    
    /**
     * Each setter overwrites its field with the argument unchanged, so calling one twice keeps
     * only the last value.
     */
    public final void setAddon(String str) {
        this.addon = str;
    }
    
    public final void setAdm_read_status(String str) {
    	this.adm_read_status = str;
    }
    
    public final void setAuthor(String str) {
    	this.author = str;
    }
    
    public final void setAuthor_id(String str) {
    	this.author_id = str;
    }
    
    public final void setComment(String str) {
    	this.comment = str;
    }
    
    public final void setComment_id(String str) {
    	this.comment_id = str;
    }
    
    public final void setComments_type(String str) {
    	this.comments_type = str;
    }
    
    public final void setContact(String str) {
    	this.contact = str;
    }
    
    public final void setDisabled(String str) {
        this.disabled = str;
    }
    
    public final void setDisplay(String str) {
        this.display = str;
    }
    
    public final void setFor_comment_id(String str) {
        this.for_comment_id = str;
    }
    
    public final void setGask_type(String str) {
        this.gask_type = str;
    }
    
    public final void setHas_sent(String str) {
        this.has_sent = str;
    }
    
    public final void setInbox(String str) {
        this.inbox = str;
    }
    
    public final void setIp(String str) {
        this.ip = str;
    }
    
    public final void setLastreply(String str) {
        this.lastreply = str;
    }
    
    public final void setMem_read_status(String str) {
        this.mem_read_status = str;
    }
    
    public final void setMember_lv_name(String str) {
        this.member_lv_name = str;
    }
    
    public final void setObject_type(String str) {
        this.object_type = str;
    }
    
    public final void setOrder_id(String str) {
        this.order_id = str;
    }
    
    public final void setP_index(String str) {
        this.p_index = str;
    }
    
    public final void setReply_name(String str) {
        this.reply_name = str;
    }
    
    /**
     * Writes store_id_ref, the same field getStore_id reads.
     */
    public final void setStore_id(String str) {
        this.store_id_ref = str;
    }
    
    public final void setTime(String str) {
        this.time = str;
    }
    
    public final void setTitle(String str) {
        this.title = str;
    }
    
    public final void setTo_id(String str) {
        this.to_id = str;
    }
    
    public final void setTo_uname(String str) {
        this.to_uname = str;
    }
    
    public final void setTrack(String str) {
        this.track = str;
    }
    
    public final void setType_id(String str) {
        this.type_id = str;
    }
}
