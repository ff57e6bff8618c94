package com.elvevan.app.entity;

// 帮医生弹窗条目
public class Dialog_MyDocObj extends BaseObj {
	
}
