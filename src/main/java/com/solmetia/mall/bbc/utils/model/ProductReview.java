/*
 * Carries one product review: time, author and comment text, an id and an integer score.
 */
package com.solmetia.mall.bbc.utils.model;

public final class ProductReview {

	private String time;
	private String author;
	private String comment;
	private String id;
	/**
	 * Primitive int, so an unset score reads 0 rather than null; setScore enforces no range.
	 */
	private int score;

	public final String getAuthor() {
		return author;
	}

	public final String getComment() {
		return comment;
	}

	public final String getId() {
		return id;
	}

	public final int getScore() {
		return score;
	}

	public final String getTime() {
		return time;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final void setComment(String comment) {
		this.comment = comment;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final void setScore(int score) {
		this.score = score;
	}

	public final void setTime(String time) {
		this.time = time;
	}
}
