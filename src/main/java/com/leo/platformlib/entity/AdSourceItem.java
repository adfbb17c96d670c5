package com.leo.platformlib.entity;

public class AdSourceItem {
	public String engineKey;
	public String placementId;
	public String slotName;
	public long maxWait;

	/**
	 * Compares engineKey, placementId and maxWait but not slotName; both strings must be non-null.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if(o instanceof AdSourceItem){
			AdSourceItem other=(AdSourceItem)o;
			if(engineKey.equals(other.engineKey)&&placementId.equals(other.placementId)&&maxWait==other.maxWait){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}
}
