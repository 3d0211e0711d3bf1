/*
 * Holds a name, a value and two parallel String arrays as a bean; each accessor reads or writes
 * one field directly.
 */
package com.solmetia.mall.bbc.utils.model;

public final class EvaluationInfo {
	/**
	 * Nothing checks that evaluationAvgPercent and evaluationName have the same length, so a
	 * caller pairing index i of each must check both bounds.
	 */
	private String[] evaluationAvgPercent;
	private String[] evaluationName;
	private String name;
	private String value;
 	
    public final String[] getEvaluationAvgPercent() {
        return this.evaluationAvgPercent;
    }
    
    public final String[] getEvaluationName() {
        return this.evaluationName;
    }
    
    public final String getName() {
        return this.name;
    }
    
    public final String getValue() {
        return this.value;
    }
    
    public final void setEvaluationAvgPercent(String[] strArr) {
    	this.evaluationAvgPercent = strArr;
    }
    
    public final void setEvaluationName(String[] strArr) {
    	this.evaluationName = strArr;
    }
    
    public final void setName(String str) {
    	this.name = str;
    }
    
    public final void setValue(String str) {
    	this.value = str;
    }

}
