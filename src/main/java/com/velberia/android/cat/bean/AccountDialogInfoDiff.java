/*
 * Reports whether two dialog records share account and request ID; either null yields false.
 */
package com.velberia.android.cat.bean;

public class AccountDialogInfoDiff {
	
	public static boolean  isInDifferent(AccountDialogInfo a,AccountDialogInfo b){
		
		if(a==null||b==null){
			
			return false;
		}
		
		return a.getAccount().equals(b.getAccount())&&a.getReqId().equals(b.getReqId());
	}
	

}
