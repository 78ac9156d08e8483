/*
 * Plugin contract for form submissions: it holds a SubmitUtil and runs executeSubmit on a request,
 * returning a String.
 */
package com.selnenia.generic.ivo;

import com.selnenia.generic.util.SubmitUtil;

import javax.servlet.http.HttpServletRequest;

public interface ISubmitPlugin extends IGenericPlugin
{
  public void setSubmitUtil(SubmitUtil submitUtil);
  public SubmitUtil getSubmitUtil();
  
  public String executeSubmit(HttpServletRequest request);
}
