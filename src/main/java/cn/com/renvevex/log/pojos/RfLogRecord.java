/*
 * Holds one logged call. DefaultDbLogAspect fills it and the log controllers and sinks read it.
 * Its fields are plain properties with getters and setters. toString turns the whole record into
 * JSON through fastjson, and that text is what processing type 3 writes to the application log.
 */
package cn.com.renvevex.log.pojos;

import cn.com.renvevex.core.pojos.BaseLogRecord;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.Date;

public class RfLogRecord implements Serializable, BaseLogRecord {
	/**
	 * A fixed serialVersionUID keeps serialized records readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private Integer id;

	/**
	 * The aspect always sets this to null.
	 */
	private String actionLogTypeId;

	/**
	 * The moment the aspect built the record; actionTimeString holds the same instant as text.
	 */
	private Date actionTime;

	/**
	 * For a logged-in user it comes from the security utility; for an anonymous caller it is the
	 * servlet request's remote address.
	 */
	private String actionUserIp;

	/**
	 * The user's integer id stored as text; it stays null for anonymous callers.
	 */
	private String actionUserId;

	private String actionUserName;
	
	private String actionUserOrgId;
	
	private String actionUserOrgName;

	private String actionType;

	/**
	 * The target object's toString, not necessarily a bare class name.
	 */
	private String actionClass;

	private String actionMethod;

	/**
	 * The argument array rendered by commons-lang, for example "{a,b}".
	 */
	private String actionParameters;

	/**
	 * Holds a PromptMessage type: SUCCESS or ERROR after the call, or WARNING only while an
	 * anonymous record is still being built.
	 */
	private String actionResult;
	
	/**
	 * The target's return value as text; it is null on failure or for a null result.
	 */
	private String actionResultDescription;

	/**
	 * The JSON text of the success, error or warning prompt.
	 */
	private String actionLogDescription;

	/**
	 * Elapsed milliseconds; as a primitive long it reads 0 until the aspect sets it.
	 */
	private long actionLogSpentMilliseconds;

	/**
	 * The aspect never sets this field.
	 */
	private String actionReviewUrl;

	/**
	 * The aspect sets none of the three addon fields.
	 */
	private String addonA;

	private String addonB;

	private String addonC;

	private long xh;
	
	////////////////////////////////////////////////////////////////////////////
	// 给前台用到的字段
	
	// 操作类型
	private String actionLogTypeString;
	// 操作时间
	private String actionTimeString;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getActionLogTypeId() {
		return actionLogTypeId;
	}

	public void setActionLogTypeId(String actionLogTypeId) {
		this.actionLogTypeId = actionLogTypeId;
	}

	public Date getActionTime() {
		return actionTime;
	}

	public void setActionTime(Date actionTime) {
		this.actionTime = actionTime;
	}

	public String getActionUserIp() {
		return actionUserIp;
	}

	public void setActionUserIp(String actionUserIp) {
		this.actionUserIp = actionUserIp;
	}

	public String getActionUserId() {
		return actionUserId;
	}

	public void setActionUserId(String actionUserId) {
		this.actionUserId = actionUserId;
	}

	public String getActionUserName() {
		return actionUserName;
	}

	public void setActionUserName(String actionUserName) {
		this.actionUserName = actionUserName;
	}

	public String getActionUserOrgId() {
		return actionUserOrgId;
	}

	public void setActionUserOrgId(String actionUserOrgId) {
		this.actionUserOrgId = actionUserOrgId;
	}

	public String getActionUserOrgName() {
		return actionUserOrgName;
	}

	public void setActionUserOrgName(String actionUserOrgName) {
		this.actionUserOrgName = actionUserOrgName;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getActionClass() {
		return actionClass;
	}

	public void setActionClass(String actionClass) {
		this.actionClass = actionClass;
	}

	public String getActionMethod() {
		return actionMethod;
	}

	public void setActionMethod(String actionMethod) {
		this.actionMethod = actionMethod;
	}

	public String getActionParameters() {
		return actionParameters;
	}

	public void setActionParameters(String actionParameters) {
		this.actionParameters = actionParameters;
	}

	public String getActionResult() {
		return actionResult;
	}

	public void setActionResult(String actionResult) {
		this.actionResult = actionResult;
	}

	public String getActionResultDescription() {
		return actionResultDescription;
	}

	public void setActionResultDescription(String actionResultDescription) {
		this.actionResultDescription = actionResultDescription;
	}

	public String getActionLogDescription() {
		return actionLogDescription;
	}

	public void setActionLogDescription(String actionLogDescription) {
		this.actionLogDescription = actionLogDescription;
	}

	public long getActionLogSpentMilliseconds() {
		return actionLogSpentMilliseconds;
	}

	public void setActionLogSpentMilliseconds(long actionLogSpentMilliseconds) {
		this.actionLogSpentMilliseconds = actionLogSpentMilliseconds;
	}

	public String getActionReviewUrl() {
		return actionReviewUrl;
	}

	public void setActionReviewUrl(String actionReviewUrl) {
		this.actionReviewUrl = actionReviewUrl;
	}

	public String getAddonA() {
		return addonA;
	}

	public void setAddonA(String addonA) {
		this.addonA = addonA;
	}

	public String getAddonB() {
		return addonB;
	}

	public void setAddonB(String addonB) {
		this.addonB = addonB;
	}

	public String getAddonC() {
		return addonC;
	}

	public void setAddonC(String addonC) {
		this.addonC = addonC;
	}

	public long getXh() {
		return xh;
	}

	public void setXh(long xh) {
		this.xh = xh;
	}

	public String getActionLogTypeString() {
		return actionLogTypeString;
	}

	public void setActionLogTypeString(String actionLogTypeString) {
		this.actionLogTypeString = actionLogTypeString;
	}

	public String getActionTimeString() {
		return actionTimeString;
	}

	public void setActionTimeString(String actionTimeString) {
		this.actionTimeString = actionTimeString;
	}

	@Override
	public String toString() {
		// fastjson serializes through the getters, so every property with a getter appears in the
		// output, including the two display strings.
		return JSON.toJSONString(this);
	}
}
