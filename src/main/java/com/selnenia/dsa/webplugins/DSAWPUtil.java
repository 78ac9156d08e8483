/*
 * Static helpers behind a step-by-step setup wizard served over servlet requests. Each get method
 * runs one or more named commands through CommandUtil and returns XML text for a page. Each set
 * method forwards form fields as a command and returns the servlet URL of the next page, or null
 * after storing the failing response under the ErrorMesg session attribute. Responses are wrapped
 * in DSAUtils to test for errors, read tag values and append tags. The HTTP session carries wizard
 * state between calls: system identity from the start page, the chosen OS, RAID, provider and
 * partition choices, and progress. Each later step reads what an earlier step stored.
 */
package com.selnenia.dsa.webplugins;

import com.selnenia.dsa.DSALogging;
import com.selnenia.generic.util.CommandUtil;
import com.selnenia.generic.util.ParamsUtil;
import com.selnenia.generic.vo.ParamVO;
import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.oma.common.OMAStylesheetLoader;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Holds only static methods and no mutable static state. Everything that must survive from one
 * page to the next is kept in HTTP session attributes, so methods that read the session assume it
 * was obtained earlier; getSession(false) never creates one.
 */
public final class DSAWPUtil {
    static private final String errorURL = "/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.ErrorWebPlugin";

    /**
     * Builds the first page's XML in a fixed order: initialize, getboottype for RAID and boot
     * state, getsysteminfo for system identity, a keyboard reset, then getosarch. An error in
     * getboottype or getsysteminfo ends the method early and returns that command's XML with
     * FirstPage=yes appended. On success the getsysteminfo XML is returned with OSArchitecture and
     * StartReplication tags added, and several session attributes are set for later pages.
     */
    public static String getStartPageXML(HttpServletRequest request) {
        HttpSession session = null;
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getStartPageXML: entering the block");
        session = request.getSession(false);
        String response = null;
        StringBuffer logmsg = null;
        // Runs initialize before any query, and its result is discarded. The later commands depend
        // on it having run first.
        CommandUtil.executeCmdNoParam(request, "initialize");
        DSALogging.getInstance().writeLog(DSALogging.cDebug, "DSAWPUtil.getStartPageXML: initialization is complete.");

        // The getboottype result is used twice: here to derive RAID and reboot state, and at the
        // end where its isReplication flag becomes the StartReplication tag.
        response = CommandUtil.executeCmdNoParam(request, "getboottype");

        logmsg = new StringBuffer("DSAWPUtil.getStartPageXML: getboottype yields\n");
        logmsg.append(response);
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
        DSAUtils utils = new DSAUtils(response);
        // When getboottype reports replication, the whole RAID block is skipped. RaidInfo,
        // RaidPresent and Reboot are then left as earlier requests set them, and no boot-type
        // error check is made.
        if (!utils.isReplication()) {
            // A getboottype error returns its own XML, marked as the first page. getsysteminfo is
            // not run and no session attributes are written.
            if (utils.isError()) {
                DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getStartPageXML: error in getboottype");
                utils.addTag("FirstPage", "yes");
                return utils.getXMLString();
            }
            // The raw getboottype XML is kept in the session as RaidInfo. setEraseHardDisks later
            // refreshes the same attribute.
            session.setAttribute("RaidInfo", response);
            String action = utils.getTagValue("Action");
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getStartPageXML: Action is " + action);
            String RaidPresent = null;
            // Maps Action to RaidPresent. "SKIP" gives "0". "NEEDSIGN" gives "0" and also sets the
            // request attribute NeedReboot to "1". Any other value, including a missing Action tag
            // (null), gives "1".
            if ("SKIP".equals(action)) {
                RaidPresent = "0";
                session.setAttribute("RaidPresent", "0");
            } else if ("NEEDSIGN".equals(action)) {
                RaidPresent = "0";
                session.setAttribute("RaidPresent", "0");
                request.setAttribute("NeedReboot", "1");
            } else {
                RaidPresent = "1";
                session.setAttribute("RaidPresent", "1");
            }

            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getStartPageXML: RaidPresent is " + RaidPresent);
            String Reboot = null;
            // StateByteSet must be present, since compareToIgnoreCase is called on its value. "no"
            // in any case, such as "NO", sets Reboot to "no", and every other value sets it to
            // "yes".
            if (0 == (utils.getTagValue("StateByteSet")).compareToIgnoreCase("no")) {
                Reboot = "no";
                session.setAttribute("Reboot", Reboot);
            } else {
                Reboot = "yes";
                session.setAttribute("Reboot", Reboot);
            }

        }
        response = CommandUtil.executeCmdNoParam(request, "getsysteminfo");
        logmsg = new StringBuffer("DSAWPUtil.getStartPageXML: getsysteminfo yields\n");
        logmsg.append(response);
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());

        DSAUtils sysUtils = new DSAUtils(response);
        if (sysUtils.isError()) {
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getStartPageXML: error in getsysteminfo");
            sysUtils.addTag("FirstPage", "yes");
            return sysUtils.getXMLString();
        }

        String type = sysUtils.getTagValue("SystemType");
        String name = sysUtils.getTagValue("SystemName");
        // ServiceTag, SystemName and SystemType go into the session for later steps.
        // setEraseHardDisks compares the user's input against ServiceTag, and
        // getDoCreateBootDiskXML picks a disk image from SystemType.
        session.setAttribute("ServiceTag", sysUtils.getTagValue("ServiceTag"));
        session.setAttribute("SystemName", name);
        session.setAttribute("SystemType", type);
        String language = sysUtils.getTagValue("KeyboardLanguage");
        // The keyboard map is set again only when getsysteminfo reports a KeyboardLanguage. The
        // command's reply is only logged and never affects the result.
        if (null != language) {
            String result = CommandUtil.executeCmdWithParam(request, "setKeyboardMap", new String[] { "language" }, new String[] { language });
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getStartPageXML: SETTING AGAIN KEYBOARD LANGUAGE " + language);
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getStartPageXML: KeyBoard Language return value \n" + result);
        }
        // PageName and dsastart are request attributes, not session ones. selectOS and skipRaid
        // test dsastart, so they see it only while handling this same request.
        request.setAttribute("PageName", "startpage");
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getStartPageXML: dsastartpage is the first page");

        // Marks this request as the first page to be displayed.
        request.setAttribute("dsastart", "yes");
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getStartPageXML: exiting the block");
        // getosarch is not error-checked. Whatever its OSArchitecture tag holds, possibly null, is
        // copied into the returned XML.
        response = CommandUtil.executeCmdNoParam(request, "getosarch");

        logmsg = new StringBuffer("DSAWPUtil.getStartPageXML: getosarch returns:");
        logmsg.append(response).append("\n");
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());

        String osarch = new DSAUtils(response).getTagValue("OSArchitecture");

        logmsg = new StringBuffer("DSAWPUtil.getStartPageXML: m/c architecture is ");
        logmsg.append(osarch).append(" bit\n");
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());

        // Both tags are appended to the getsysteminfo XML. For example, a replication boot yields
        // StartReplication "true" next to the reported architecture.
        sysUtils.addTag("OSArchitecture", osarch);
        sysUtils.addTag("StartReplication", String.valueOf(utils.isReplication()));
        return sysUtils.getXMLString();
    }

    // get date time xml
    public static String getDateTimeXML(HttpServletRequest request) {
        // Returns getsystemtime XML followed directly by getboottype XML, with no common root
        // element. If getsystemtime reports an error, only its raw response is returned and
        // getboottype is not run.
        HttpSession session = request.getSession(false);
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getDateTimeXML: Entering the Block");
        String response = null;
        StringBuffer logmsg = null;

        response = CommandUtil.executeCmdNoParam(request, "getsystemtime");
        logmsg = new StringBuffer("DSAWPUtil.getDateTimeXML: getsystemtime yields: \n");
        logmsg.append(response);
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
        DSAUtils utils = new DSAUtils(response);
        if (utils.isError()) {
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getDateTimeXML: Error in getsystemtime");
            return response;
        }
        // getboottype is run without an error check. Its XML is appended as is, even when it
        // reports a failure.
        String newResponse = CommandUtil.executeCmdNoParam(request, "getboottype");
        logmsg = new StringBuffer("DSAWPUtil.getDateTimeXML: getboottype yields : \n");
        logmsg.append(newResponse);
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
        DSAUtils utils2 = new DSAUtils(newResponse);
        // An isNVRamCleared flag left in the session is copied as a tag into the time XML.
        // setDateTime removes it once a new time is submitted, so it appears only until then.
        Object nvram = session.getAttribute("isNVRamCleared");
        if (null != nvram) {
            utils.addTag("isNVRamCleared", (String) nvram);
        }
        String returnStr = utils.getXMLString();
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getDateTimeXML: Leaving the Block");
        // The two fragments are concatenated as plain strings. The result is, for example, the
        // time XML followed immediately by the boot-type XML.
        return (returnStr + utils2.getXMLString());
    }

    // on change of time and date
    public static String setDateTime(HttpServletRequest request) {
        // Sends the date, time and timezone form fields to setdatetime. It then moves to the OS
        // selection page, or returns null with ErrorMesg set when the command fails.
        String urlString = null;
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setDateTime: Entering the Block");
        String response = null;
        String url = "/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&component=";
        // The three parameters are passed on unchanged. A field missing from the form reaches
        // setdatetime as a null value.
        String date = request.getParameter("dsa_date");
        String time = request.getParameter("dsa_time");
        String timezone = request.getParameter("timezone");
        StringBuffer logmsg = new StringBuffer("DSAWPUtil.setDateTime: Time received from html:date ");
        logmsg.append(date).append(" time ").append(time).append(" tz ").append(timezone);
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
        HttpSession session = request.getSession(false);
        response = "";

        response = CommandUtil.executeCmdWithParam(request, "setdatetime", new String[] { "date", "time", "timezone" }, new String[] { date, time, timezone });
        logmsg = new StringBuffer("DSAWPUtil.setDateTime: setdatetime yields : \n");
        logmsg.append(response);
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
        // The isNVRamCleared flag is removed whether or not setdatetime succeeded. getDateTimeXML
        // therefore stops reporting it after the first submission.
        Object nvram = session.getAttribute("isNVRamCleared");
        if (null != nvram) {
            session.removeAttribute("isNVRamCleared");
        }

        // On error the raw response is stored under ErrorMesg and null is returned. On success the
        // URL becomes the base plugin URL followed by "osselect".
        DSAUtils utils = new DSAUtils(response);
        if (utils.isError()) {
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setDateTime: Error in setdatetime");
            session.setAttribute("ErrorMesg", response);
            urlString = null;

        } else {
            urlString = new StringBuffer(url).append("osselect").toString();
        }
        logmsg = new StringBuffer("DSAWPUtil.setDateTime: Return URL is \n");
        logmsg.append(urlString);
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setDateTime: Leaving the Block");

        return urlString;
    }

    // get OS List
    public static String selectOS(HttpServletRequest request) {
        // Returns the getoslist XML, with optional marker tags, followed by the getboottype XML. A
        // getboottype error replaces the whole result with that error response.
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.selectOS: Entering the Block");
        String response = null;
        StringBuffer logmsg = null;
        // getoslist is not error-checked. Its text is used as the start of the result whatever it
        // contains.
        response = CommandUtil.executeCmdNoParam(request, "getoslist");

        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.selectOS: Leaving the Block");
        // DSAStart is added only when getStartPageXML ran earlier in this same request and set the
        // dsastart request attribute.
        if (null != request.getAttribute("dsastart")) {
            response += "<DSAStart>yes</DSAStart>";
        }

        // exitRAID is added whenever the RAIDNotifierexitRAID parameter is present, whatever its
        // value.
        if (null != request.getParameter("RAIDNotifierexitRAID")) {
            response += "<exitRAID>yes</exitRAID>";
        }

        String newResponse = CommandUtil.executeCmdNoParam(request, "getboottype");
        logmsg = new StringBuffer("DSAWPUtil.selectOS: getboottype yields : \n");
        logmsg.append(newResponse);
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
        DSAUtils utils2 = new DSAUtils(newResponse);
        // On a getboottype error the OS list and markers are dropped, and only the error XML is
        // returned.
        if (utils2.isError()) {
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.selectOS: Error in getboottype");
            return newResponse;
        }

        return (response + newResponse);
    }

    // set OS name
    public static String setOS(HttpServletRequest request) {
        // Saves the chosen OS in four steps: submit set_os_name with setostype, read back the
        // qualified name with getostype, derive a short OS family, then pick the next URL. Both
        // command failures store ErrorMesg and return null. The session afterwards holds OSName
        // (short family) and OSQName (qualified name), which most later steps read.
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setOS: Entering the Block");
        String urlString = null;
        String minvdisk = null;
        String maxvdisk = null;
        String url = "/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&component=";
        String response = "";
        StringBuffer logmsg = null;

        HttpSession session = request.getSession(false);
        String name = request.getParameter("set_os_name");
        logmsg = new StringBuffer("DSAWPUtil.setOS: OS Name ");
        logmsg.append(name);
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
        // The submitted set_os_name is passed as the ostype argument exactly as received.
        response = CommandUtil.executeCmdWithParam(request, "setostype", new String[] { "ostype" }, new String[] { name });
        logmsg = new StringBuffer("DSAWPUtil.setOS: setostype yields : \n");
        logmsg.append(response);
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
        DSAUtils setRes = new DSAUtils(response);
        if (setRes.isError()) {
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setOS: Error in setostype");
            session.setAttribute("ErrorMesg", response);
            urlString = null;
        } else {
            // The name is read back with getostype rather than reused from the form, so the
            // session stores the command's own qualified OsType.
            response = CommandUtil.executeCmdNoParam(request, "getostype");
            logmsg = new StringBuffer("DSAWPUtil.setOS: getostype yields : \n");
            logmsg.append(response);
            DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
            DSAUtils osRes = new DSAUtils(response);
            if (osRes.isError()) {
                DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setOS: Error in getostype");
                session.setAttribute("ErrorMesg", response);
                urlString = null;
            } else {
                // OsType must be present in the getostype response, since indexOf is called on it
                // below.
                String OsQName = osRes.getTagValue("OsType");
                logmsg = new StringBuffer("DSAWPUtil.setOS: Returned OS Name ");
                logmsg.append(OsQName);
                DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
                String OsType = "";

                // Order matters. "Windows" is matched first, case-sensitively. "suse" is matched
                // in any case before "Linux", so a name containing both maps to "suse". NetWare is
                // matched last. A name matching none leaves OsType as the empty string.
                if (OsQName.indexOf("Windows") != -1) {
                    OsType = "windows";
                } else if (OsQName.toLowerCase().indexOf("suse") != -1) {
                    OsType = "suse";
                } else if (OsQName.indexOf("Linux") != -1) {
                    OsType = "linux";
                } else if (OsQName.indexOf("NetWare") != -1) {
                    OsType = "netware";
                }

                // Check for the Provider selection here
                // If the OS is changed then the provider should be reset.
                if (null != session.getAttribute("Provider")) {
                    // Provider is cleared only when a previous OSQName exists and differs from the
                    // new one. On the first selection, or when the same OS is chosen again, it is
                    // kept.
                    Object obj1 = session.getAttribute("OSQName");
                    if (null != obj1) {
                        if (!OsQName.equals(obj1))
                            session.removeAttribute("Provider");
                    }
                }

                // Check for the RaidController selection here
                // If the OS is changed then the RAID controller should be
                // reset.
                if (null != session.getAttribute("RaidController")) {
                    // RaidController is reset under the same rule, when a previous OSQName exists
                    // and differs.
                    Object obj1 = session.getAttribute("OSQName");
                    if (null != obj1) {
                        if (!OsQName.equals(obj1))
                            session.removeAttribute("RaidController");
                    }
                }

                // Check for the skipRaid selection here
                // If the OS is changed then the SKIP RAID should be reset.
                if (null != session.getAttribute("SkipRaid")) {
                    // SkipRaid is reset the same way, so skipRaid falls back to its default.
                    Object obj1 = session.getAttribute("OSQName");
                    if (null != obj1) {
                        if (!OsQName.equals(obj1))
                            session.removeAttribute("SkipRaid");
                    }
                }

                // These writes must follow the three checks above, because the checks compare the
                // new name with the OSQName stored by the previous call.
                session.setAttribute("OSName", OsType);
                session.setAttribute("OSQName", OsQName);

                // get destination URL
                String dest = request.getParameter("destinationURL");
                // A missing destinationURL is treated as "E". "E" returns null without setting
                // ErrorMesg, so a null here is not an error.
                if (null == dest) {
                    dest = "E";
                }

                if ("E".equals(dest)) {
                    urlString = null;
                } else {
                    // The disk size fields are named after the qualified OS name. For OsQName "X"
                    // the parameters read are "Xminvdisk" and "Xmaxvdisk". Both are stored even
                    // when absent, which stores null.
                    minvdisk = request.getParameter(new StringBuffer(OsQName).append("minvdisk").toString());
                    maxvdisk = request.getParameter(new StringBuffer(OsQName).append("maxvdisk").toString());

                    session.setAttribute("Minosdrivesize", minvdisk);
                    session.setAttribute("Maxosdrivesize", maxvdisk);
                    // A destination containing "~" is used as a complete URL. For example
                    // "/servlet/RAIDSwitch~a=1^b=2" becomes "/servlet/RAIDSwitch?a=1&b=2". "^" is
                    // replaced only in this branch.
                    if (dest.indexOf("~") != -1) {
                        // '~' and '^' stand in for '?' and '&' in an encoded destination
                        dest = DSAUtils.replaceStr(dest, "~", "?", false);
                        dest = DSAUtils.replaceStr(dest, "^", "&", false);
                        urlString = dest;
                    } else {
                        // Otherwise dest is taken as a component name and appended to the base
                        // plugin URL, for example "ospartition".
                        urlString = new StringBuffer(url).append(dest).toString();
                    }
                }
            }
        }
        logmsg = new StringBuffer("DSAWPUtil.setOS: Return URL is \n");
        logmsg.append(urlString);
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setOS: Leaving the Block");

        return urlString;
    }

    // get hard drive and existing partition information
    public static String getHardDriveInfo(HttpServletRequest request) {
        // Returns gethard_driveinfo XML followed by getexistingpartitioninfo XML, plus optional
        // marker tags. A failure in the first command returns its response without setting
        // ErrorMesg. A failure in the second command sets ErrorMesg and returns that response.
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getHardDriveInfo: Entering the Block");
        HttpSession session = request.getSession(false);
        String response = null;
        StringBuffer logmsg = null;
        response = CommandUtil.executeCmdNoParam(request, "gethard_driveinfo");
        logmsg = new StringBuffer("DSAWPUtil.getHardDriveInfo: gethard_driveinfo yields : \n");
        logmsg.append(response);
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
        DSAUtils utils = new DSAUtils(response);
        if (utils.isError()) {
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getHardDriveInfo: Error in gethard_driveinfo");
            return response;
        }

        String existInfo = CommandUtil.executeCmdNoParam(request, "getexistingpartitioninfo");
        logmsg = new StringBuffer("DSAWPUtil.getHardDriveInfo: getexistingpartitioninfo yields : \n");
        logmsg.append(existInfo);
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
        DSAUtils existUtils = new DSAUtils(existInfo);
        if (existUtils.isError()) {
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getHardDriveInfo: Error in getexistingpartitioninfo");
            session.setAttribute("ErrorMesg", existInfo);
            return existInfo;
        }

        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getHardDriveInfo: Leaving the Block");
        // FromRAID and RestoreDefaults are appended when their request parameters are present,
        // whatever their values.
        String resString = response + existInfo;
        if (null != request.getParameter("fromRAID"))
            resString += "<FromRAID>yes</FromRAID>";

        if (null != request.getParameter("restoreDefaults"))
            resString += "<RestoreDefaults>yes</RestoreDefaults>";
        return resString;
    }

    // set windows hard drive and partition information
    public static String setWinHardDriveInfo(HttpServletRequest request) {
        // Saves the Windows partition settings in three stages: read existing partitions, submit
        // FileSystemType and FormatSizeMB with sethard_driveinfo, then choose the next page. With
        // no existing partition the next page depends on whether a NIC is present. With an
        // existing partition the parameters are kept for confirmation. Each failing command stores
        // ErrorMesg and returns null.
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setWinHardDriveInfo: Entering the Block");
        String url = "/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&component=";
        String urlString = null;
        String response = null;
        StringBuffer logmsg = null;
        HttpSession session = request.getSession(false);
        String fileSystem = request.getParameter("filesystem");
        String bootPrSize = request.getParameter("boot_size");
        // The parameter list is built up front because it is used twice: once for
        // sethard_driveinfo here, and again as partition_params when an existing partition needs
        // confirming.
        ParamsUtil params = new ParamsUtil();
        params.add(new ParamVO("FileSystemType", fileSystem));
        params.add(new ParamVO("FormatSizeMB", bootPrSize));

        // Existing partitions are checked before anything is submitted. If this check fails,
        // sethard_driveinfo is never called.
        String existInfo = CommandUtil.executeCmdNoParam(request, "getexistingpartitioninfo");
        logmsg = new StringBuffer("DSAWPUtil.setWinHardDriveInfo: getexistingpartitioninfo yields : \n");
        logmsg.append(existInfo);
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
        DSAUtils ePartUtils = new DSAUtils(existInfo);
        if (ePartUtils.isError()) {
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setWinHardDriveInfo: Error in getexistingpartitioninfo");
            session.setAttribute("ErrorMesg", existInfo);
            urlString = null;
            return urlString;
        }

        logmsg = new StringBuffer("DSAWPUtil.setWinHardDriveInfo: ParamsUtil is \n");
        logmsg.append(params.toString());
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());

        // sethard_driveinfo runs before the existing-partition decision, so the settings are sent
        // even when the confirmation page follows. setConfirmPartition then sends the same saved
        // list again.
        response = CommandUtil.executeCmdWithParamsUtil(request, "sethard_driveinfo", params);
        logmsg = new StringBuffer("DSAWPUtil.setWinHardDriveInfo: sethard_driveinfo yields : \n");
        logmsg.append(response);
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
        DSAUtils setRes = new DSAUtils(response);
        if (setRes.isError()) {
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setWinHardDriveInfo: Error in sethard_driveinfo");
            session.setAttribute("ErrorMesg", response);
            urlString = null;
            return urlString;
        }

        // The decision uses the getexistingpartitioninfo response read earlier. getTagValue
        // returning null for ExistingPartition means no partition exists.
        if (null == ePartUtils.getTagValue("ExistingPartition")) {
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setWinHardDriveInfo: No existing Partition");
            response = CommandUtil.executeCmdNoParam(request, "getnicdeviceinfo");
            logmsg = new StringBuffer("DSAWPUtil.setWinHardDriveInfo: getnicdeviceinfo yields : \n");
            logmsg.append(response);
            DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
            DSAUtils nicUtils = new DSAUtils(response);
            if (nicUtils.isError()) {
                DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setWinHardDriveInfo: Error in getnicdeviceinfo");
                session.setAttribute("ErrorMesg", response);
                urlString = null;
            } else {
                String nicPresent = nicUtils.getTagValue("NicPresent");
                logmsg = new StringBuffer("DSAWPUtil.setWinHardDriveInfo: NicPresent is ");
                logmsg.append(nicPresent);
                DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
                // NicPresent must be present. "0" skips NIC setup and goes to the Windows
                // interview in express mode. Any other value, such as "1" or "2", goes to nicinfo.
                if (nicPresent.equals("0")) // if no nic present
                {
                    urlString = new StringBuffer(url).append("wininterview&mode=express").toString();
                } else {
                    urlString = new StringBuffer(url).append("nicinfo").toString();
                }
            }
        } else {
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setWinHardDriveInfo: Existing Partition found");
            // The same ParamsUtil object is stored for setConfirmPartition, which resubmits it
            // when the user confirms.
            session.setAttribute("partition_params", params);
            urlString = new StringBuffer(url).append("confirmpartition").toString();
        }
        logmsg = new StringBuffer("DSAWPUtil.setWinHardDriveInfo: Return URL is \n");
        logmsg.append(urlString);
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setWinHardDriveInfo: Leaving the Block");
        return urlString;
    }

    // set Linux hard drive and partition information
    public static String setLnxHardDriveInfo(HttpServletRequest request) {
        // Saves Linux partition settings. Unlike the Windows path, the fields are copied from the
        // request by name pattern, and a "suse" OSName skips NIC setup and goes straight to the
        // summary.
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setLnxHardDriveInfo: Entering the Block");
        String url = "/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&component=";
        String urlString = null;
        String response = null;
        StringBuffer logmsg = null;

        HttpSession session = request.getSession(false);
        // A failed getexistingpartitioninfo stops the method before any parameters are collected
        // or submitted.
        response = CommandUtil.executeCmdNoParam(request, "getexistingpartitioninfo");
        logmsg = new StringBuffer("DSAWPUtil.setLnxHardDriveInfo: getexistingpartitioninfo yields : \n");
        logmsg.append(response);
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
        DSAUtils setRes = new DSAUtils(response);
        if (setRes.isError()) {
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setLnxHardDriveInfo: Error in getexistingpartitioninfo");
            session.setAttribute("ErrorMesg", response);
            urlString = null;
            return urlString;
        }
        ParamsUtil params = new ParamsUtil();
        Enumeration paramEnum = request.getParameterNames();
        String temp = "";

        // Copies every parameter whose name contains "+" after its first character, plus "myvar"
        // and "mytmp". "A+B" is copied, "+A" is not (indexOf is 0), and "AB" is not.
        while (paramEnum.hasMoreElements()) {
            temp = (String) paramEnum.nextElement();
            if ((temp.indexOf("+") > 0) || temp.equals("myvar") || temp.equals("mytmp")) {
                params.add(new ParamVO(temp, request.getParameter(temp)));
            }
        }

        logmsg = new StringBuffer("DSAWPUtil.setLnxHardDriveInfo: ParamsUtil is \n");
        logmsg.append(params.toString());
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());

        response = CommandUtil.executeCmdWithParamsUtil(request, "sethard_driveinfo", params);
        logmsg = new StringBuffer("DSAWPUtil.setLnxHardDriveInfo: sethard_driveinfo yields : \n");
        logmsg.append(response);
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
        DSAUtils linuxUtils = new DSAUtils(response);
        if (linuxUtils.isError()) {
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setLnxHardDriveInfo: Error in sethard_driveinfo");
            session.setAttribute("ErrorMesg", response);
            urlString = null;
            return urlString;
        }

        // setRes here still holds the getexistingpartitioninfo result, not the sethard_driveinfo
        // one, so the branch depends on existing partitions.
        if (null == setRes.getTagValue("ExistingPartition")) {
            // The OSName written by setOS decides the branch. "suse" goes to ossummary without
            // running getnicdeviceinfo.
            if ("suse".equalsIgnoreCase((String) session.getAttribute("OSName"))) {
                urlString = new StringBuffer(url).append("ossummary").toString();
            } else {
                DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setLnxHardDriveInfo: No existing Partition");
                response = CommandUtil.executeCmdNoParam(request, "getnicdeviceinfo");
                logmsg = new StringBuffer("DSAWPUtil.setLnxHardDriveInfo: getnicdeviceinfo yields : \n");
                logmsg.append(response);
                DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
                DSAUtils nicUtils = new DSAUtils(response);
                if (nicUtils.isError()) {
                    DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setLnxHardDriveInfo: Error in getnicdeviceinfo");
                    session.setAttribute("ErrorMesg", response);
                    urlString = null;
                } else {
                    String nicPresent = nicUtils.getTagValue("NicPresent");
                    logmsg = new StringBuffer("DSAWPUtil.setWinHardDriveInfo: NicPresent is ");
                    logmsg.append(nicPresent);
                    DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
                    // As on the Windows path, NicPresent "0" leads to the express interview and
                    // any other value leads to nicinfo. Here the interview is the shared
                    // Linux/NetWare page.
                    if (nicPresent.equals("0")) // if no nic present
                    {

                        urlString = new StringBuffer(url).append("lnxnwinterview&mode=express").toString();
                    } else {
                        urlString = new StringBuffer(url).append("nicinfo").toString();
                    }

                }
            }
        } else {
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setLnxHardDriveInfo: Existing Partition found");
            // Only the "+", myvar and mytmp parameters gathered above are saved for confirmation.
            session.setAttribute("partition_params", params);
            urlString = new StringBuffer(url).append("confirmpartition").toString();
        }

        logmsg = new StringBuffer("DSAWPUtil.setLnxHardDriveInfo: Return URL is \n");
        logmsg.append(urlString);
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setLnxHardDriveInfo: Leaving the Block");
        return urlString;
    }

    // set NetWare hard drive and partition information
    public static String setNWHardDriveInfo(HttpServletRequest request) {
        // Saves NetWare partition settings the same way as the Linux path. There are two
        // differences: only "+" parameters are copied, and there is no suse shortcut.
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setNWHardDriveInfo: Entering the Block");
        String url = "/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&component=";
        String urlString = null;
        String response = null;
        StringBuffer logmsg = null;

        HttpSession session = request.getSession(false);
        Enumeration paramEnum = request.getParameterNames();
        String temp = "";
        // Parameters are collected before existing partitions are read. A failed read still
        // returns null before anything is submitted.
        ParamsUtil params = new ParamsUtil();

        while (paramEnum.hasMoreElements()) {
            temp = (String) paramEnum.nextElement();
            if (temp.indexOf("+") > 0) {
                params.add(new ParamVO(temp, request.getParameter(temp)));
            }
        }
        response = CommandUtil.executeCmdNoParam(request, "getexistingpartitioninfo");
        logmsg = new StringBuffer("DSAWPUtil.setNWHardDriveInfo: getexistingpartitioninfo yields : \n");
        logmsg.append(response);
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
        DSAUtils setRes = new DSAUtils(response);
        if (setRes.isError()) {
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setNWHardDriveInfo: Error in getexistingpartitioninfo");
            session.setAttribute("ErrorMesg", response);
            urlString = null;
            return urlString;
        }

        logmsg = new StringBuffer("DSAWPUtil.setNWHardDriveInfo: ParamsUtil is \n");
        logmsg.append(params.toString());
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
        response = CommandUtil.executeCmdWithParamsUtil(request, "sethard_driveinfo", params);
        logmsg = new StringBuffer("DSAWPUtil.setNWHardDriveInfo: sethard_driveinfo yields : \n");
        logmsg.append(response);
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
        DSAUtils sethardUtils = new DSAUtils(response);
        // A sethard_driveinfo failure stores ErrorMesg and returns null.
        if (sethardUtils.isError()) {
            session.setAttribute("ErrorMesg", response);
            urlString = null;
            return urlString;
        }

        // setRes is the getexistingpartitioninfo result. A null ExistingPartition leads to NIC
        // detection, and a present one leads to confirmpartition.
        if (null == setRes.getTagValue("ExistingPartition")) {
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setNWHardDriveInfo: No existing Partition");
            response = CommandUtil.executeCmdNoParam(request, "getnicdeviceinfo");
            logmsg = new StringBuffer("DSAWPUtil.setNWHardDriveInfo: getnicdeviceinfo yields : \n");
            logmsg.append(response);
            DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
            DSAUtils nicUtils = new DSAUtils(response);
            if (nicUtils.isError()) {
                DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setNWHardDriveInfo: Error in getnicdeviceinfo");
                session.setAttribute("ErrorMesg", response);
                urlString = null;
            } else {
                String nicPresent = nicUtils.getTagValue("NicPresent");
                logmsg = new StringBuffer("DSAWPUtil.setWinHardDriveInfo: NicPresent is ");
                logmsg.append(nicPresent);
                DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
                // NicPresent "0" gives the Linux/NetWare express interview, and any other value
                // gives nicinfo.
                if (nicPresent.equals("0")) // if no nic present
                {

                    urlString = new StringBuffer(url).append("lnxnwinterview&mode=express").toString();
                } else {
                    urlString = new StringBuffer(url).append("nicinfo").toString();
                }
            }
        } else {
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setNWHardDriveInfo: Existing Partition found");
            session.setAttribute("partition_params", params);
            urlString = new StringBuffer(url).append("confirmpartition").toString();
        }
        logmsg = new StringBuffer("DSAWPUtil.setNWHardDriveInfo: Return URL is \n");
        logmsg.append(urlString);
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setNWHardDriveInfo: Leaving the Block");
        return urlString;
    }

    // set NIC info
    public static String setNICInfo(HttpServletRequest request) {
        // Submits the NIC fields, which are the parameters whose names contain "+" after the first
        // character, with setnicdeviceinfo. It then returns the interview URL for the OS family
        // stored by setOS. On failure it stores ErrorMesg and returns null.
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setNICInfo: Entering the Block");
        String response = null;
        StringBuffer logmsg = null;

        String urlString = "/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&component=";
        Enumeration paramEnum = request.getParameterNames();
        String temp = "";
        HttpSession session = request.getSession(false);
        ParamsUtil params = new ParamsUtil();

        while (paramEnum.hasMoreElements()) {
            temp = (String) paramEnum.nextElement();
            if (temp.indexOf("+") > 0) {
                params.add(new ParamVO(temp, request.getParameter(temp)));
            }
        }

        logmsg = new StringBuffer("DSAWPUtil.setNICInfo: ParamsUtil is \n");
        logmsg.append(params.toString());
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());

        response = CommandUtil.executeCmdWithParamsUtil(request, "setnicdeviceinfo", params);
        logmsg = new StringBuffer("DSAWPUtil.setNICInfo: setnicdeviceinfo yields : \n");
        logmsg.append(response);
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
        DSAUtils setRes = new DSAUtils(response);
        if (setRes.isError()) {
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setNICInfo: Error in setnicdeviceinfo");
            session.setAttribute("ErrorMesg", response);
            return null;
        }
        // OSName must be in the session, since equalsIgnoreCase is called on it.
        String name = (String) session.getAttribute("OSName");

        // setOS stores lowercase families, and matching ignores case, so "windows" matches here.
        // For "suse" or an empty OSName neither test matches, and the base URL is returned with no
        // component.
        if (name.equalsIgnoreCase("Windows")) {
            urlString = new StringBuffer(urlString).append("wininterview&mode=express").toString();
        }
        if (name.equalsIgnoreCase("Linux") || name.equalsIgnoreCase("NetWare")) {
            urlString = new StringBuffer(urlString).append("lnxnwinterview&mode=express").toString();
        }
        logmsg = new StringBuffer("DSAWPUtil.setNICInfo: Return URL is \n");
        logmsg.append(urlString);
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setNICInfo: Leaving the Block");
        return urlString;
    }

    // get windows interview data
    public static String winInterview(HttpServletRequest request) {
        // Returns getservicepacklist XML followed by getnicdeviceinfo XML, with a WindowsNET tag
        // added to the NIC part. The first failing command's raw response is returned instead,
        // without setting ErrorMesg.
        HttpSession session = request.getSession(false);
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.winInterview: Entering the Block");
        String response = null;
        StringBuffer logmsg = null;

        response = CommandUtil.executeCmdNoParam(request, "getservicepacklist");
        logmsg = new StringBuffer("DSAWPUtil.winInterview: getservicepacklist yields : \n");
        logmsg.append(response);
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
        DSAUtils utils = new DSAUtils(response);
        if (utils.isError()) {
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.winInterview: Error in getservicepacklist");
            return response;
        }

        String response2 = CommandUtil.executeCmdNoParam(request, "getnicdeviceinfo");
        logmsg = new StringBuffer("DSAWPUtil.winInterview: getnicdeviceinfo yields : \n");
        logmsg.append(response2);
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
        DSAUtils utils2 = new DSAUtils(response2);
        if (utils2.isError()) {
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.winInterview: Error in getnicdeviceinfo");
            return response2;
        }

        String retString = response + response2;
        Object obj = session.getAttribute("OSQName");
        // OSQName must be in the session. A qualified name containing "2003" anywhere sets
        // WindowsNET to "yes", and any other name sets "no".
        if (((String) obj).indexOf("2003") >= 0) {
            utils2.addTag("WindowsNET", "yes");
        } else {
            utils2.addTag("WindowsNET", "no");
        }
        // The result is rebuilt from the service-pack response and the re-serialized NIC XML, so
        // the added WindowsNET tag is part of it.
        retString = response + utils2.getXMLString();
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.winInterview: Leaving the Block");
        return retString;
    }

    // get interview URL for the selected OS
    public static String Interview(HttpServletRequest request) {
        // Picks the interview page from OSName alone, without running a command. It uses the same
        // mapping as setNICInfo, so "suse" or an unknown family returns the bare base URL.
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.Interview: Entering the Block");
        String urlString = "/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&component=";
        HttpSession session = request.getSession(false);
        // OSName must already be set by setOS, since equalsIgnoreCase is called on it.
        String name = (String) session.getAttribute("OSName");
        if (name.equalsIgnoreCase("Windows")) {
            urlString = new StringBuffer(urlString).append("wininterview&mode=express").toString();
        }
        if (name.equalsIgnoreCase("Linux") || name.equalsIgnoreCase("NetWare")) {
            urlString = new StringBuffer(urlString).append("lnxnwinterview&mode=express").toString();
        }
        StringBuffer logmsg = new StringBuffer("DSAWPUtil.Interview: Return URL is \n");
        logmsg.append(urlString);
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.Interview: Leaving the Block");
        return urlString;
    }

    // set os interview info
    public static String setOSInterview(HttpServletRequest request) {
        // Submits every parameter whose name contains "+" after its first character with
        // setosinterview. On success it moves to ossummary and remembers the chosen network share
        // type. On failure it stores ErrorMesg and returns null.
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setOSInterview: Entering the Block");
        String urlString = "/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&component=";
        String response = null;
        StringBuffer logmsg = null;

        HttpSession session = request.getSession(false);
        String nwsVal = "";
        Enumeration paramEnum = request.getParameterNames();
        String temp = "";
        ParamsUtil params = new ParamsUtil();

        while (paramEnum.hasMoreElements()) {
            temp = (String) paramEnum.nextElement();
            if (temp.indexOf("+") > 0) {
                temp.trim();
                // The share-type value is captured while the loop passes it. It stays "" when the
                // field is absent.
                if (temp.equals("DeploymentInfo+Network+ShareType")) {
                    nwsVal = request.getParameter(temp);
                }
                params.add(new ParamVO(temp, request.getParameter(temp)));
            }
        }
        response = CommandUtil.executeCmdWithParamsUtil(request, "setosinterview", params);
        logmsg = new StringBuffer("DSAWPUtil.setOSInterview: setosinterview returns");
        logmsg.append(response);
        DSALogging.getInstance().writeLog(DSALogging.cDebug, logmsg.toString());
        DSAUtils setRes = new DSAUtils(response);
        if (setRes.isError()) {
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setOSInterview: error in setosinterview ");
            session.setAttribute("ErrorMesg", response);
            return null;
        }

        // NetworkShareValue is stored only after a successful submission. getSummary reads it for
        // every OS family except suse.
        session.setAttribute("NetworkShareValue", nwsVal);
        urlString = new StringBuffer(urlString).append("ossummary").toString();
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setOSInterview: return value" + urlString);
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setOSInterview: leaving method");
        return urlString;
    }

    // get summary info
    public static String getSummary(HttpServletRequest request) {
        // Returns getsummaryinfo XML. For families other than suse, it also marks whether the
        // chosen share type was SMB. An error response is returned as is.
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getSummary : entering method");
        String response = null;
        HttpSession session = request.getSession(false);
        response = CommandUtil.executeCmdNoParam(request, "getsummaryinfo");
        DSALogging.getInstance().writeLog(DSALogging.cDebug, "DSAWPUtil.getSummary : getsummaryinfo returned " + response);

        DSAUtils utils = new DSAUtils(response);

        if (utils.isError()) {
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getSummary : error encountered in getsummaryinfo");
            return response;
        }
        // A "suse" OSName returns the raw response untouched. Any other value, including null,
        // needs NetworkShareValue in the session, because equals is called on it.
        String name = (String) session.getAttribute("OSName");
        if (!"suse".equalsIgnoreCase(name)) {
            String value = (String) session.getAttribute("NetworkShareValue");
            DSALogging.getInstance().writeLog(DSALogging.cDebug, "DSAWPUtil.getSummary : NetworkShareValue session variable is " + value);
            // Only an exact "SMB" adds NetworkShareValue=yes, so "smb" does not. The XML is
            // re-serialized either way.
            if (value.equals("SMB"))
                utils.addTag("NetworkShareValue", "yes");
            response = utils.getXMLString();
        }
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getSummary : return value is " + response);
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getSummary : leaving getSummary method");
        return response;
    }

    // Calls raid script
    private static String runRaidScript(HttpServletRequest request, String controller) {
        String fullRequest = "configureraid";
        String[] argNames = { "ControllerName" };
        String[] argValues = { controller };

        String status = CommandUtil.executeCmdWithParam(request, fullRequest, argNames, argValues);
        return (status);
    }

    // set summary criteria
    public static String setSummary(HttpServletRequest request) {
        // Passes the four summary options to setsummaryinfo. On success it moves to the progress
        // page in uidata mode. On failure it stores ErrorMesg and returns null.
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setSummary : entering setSummary method");
        String urlString = "/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&component=";
        String response = null;
        HttpSession session = request.getSession(false);
        // The names and values are matched by position. The fourth argument,
        // savereplicationprofile, takes its value from the request parameter "saveprofile", not
        // from a parameter of the same name.
        String argNames[] = { "savesummary", "saveunattendscript", "ejectcd", "savereplicationprofile" };
        String argValues[] = { request.getParameter("savesummary"), request.getParameter("saveunattendscript"), request.getParameter("ejectcd"),
                request.getParameter("saveprofile") };

        response = CommandUtil.executeCmdWithParam(request, "setsummaryinfo", argNames, argValues);

        DSALogging.getInstance().writeLog(DSALogging.cDebug, "DSAWPUtil.setSummary : setsummaryinfo returned " + response);

        DSAUtils utils = new DSAUtils(response);
        if (utils.isError()) {
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setSummary : setsummaryinfo encountered error");
            session.setAttribute("ErrorMesg", response);
            return null;
        }

        // "progress&type=uidata" makes the next getProgressInfo call take its uidata branch, which
        // resets the stored progress to 0.
        urlString = new StringBuffer(urlString).append("progress&type=uidata").toString();

        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setSummary : return value " + urlString);
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setSummary : leaving method");
        return urlString;
    }

    // getProgressInfo
    public static String getProgressInfo(HttpServletRequest request) {
        // Builds progress-bar XML according to the required type parameter. Without it, compareTo
        // throws. "uidata" returns an initial bar at 0. "progressdata" polls getprogressbarstatus.
        // Any other value returns "". Every bar response ends with OsType from the session's
        // OSQName and SMStatus 0. The last parsed percentage is kept in the session attribute
        // OSCDCOPYPROGRESS so later polls can fall back to it.
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getProgressInfo: entering method");
        String response = "";
        HttpSession session = request.getSession(false);
        String name = (String) session.getAttribute("OSQName");

        // The type test is case-sensitive, so "UIDATA" matches neither branch.
        if (request.getParameter("type").compareTo("uidata") == 0) {
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getProgressInfo: in condition type = uidata");
            int execStatus = 0;

            response = "<ProgressBar uidata=\"true\">" + "<Bar name=\"setupcopy\"/>" + "<Percent>" + 0 + "</Percent>" + "</ProgressBar>" + "<OsType>" + name
                    + "</OsType>" + "<SMStatus>" + execStatus + "</SMStatus>";

            if (null != session) {
                // putValue stores the attribute like setAttribute. Resetting it to 0 means a later
                // error or unparsable poll falls back to 0, not to an older run's value.
                session.putValue("OSCDCOPYPROGRESS", new Integer(0));
            }

        } else if (request.getParameter("type").compareTo("progressdata") == 0) {

            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getProgressInfo: in condition type = progressdata");
            String res = CommandUtil.executeCmdNoParam(request, "getprogressbarstatus");
            DSALogging.getInstance().writeLog(DSALogging.cDebug, "DSAWPUtil.getProgressInfo: getprogressbarstatus returned " + res);
            DSAUtils utils = new DSAUtils(res);
            int execStatus = 0;
            String message = "";
            String language = "";
            // A missing PercentCompleted tag gives null, which skips the negative test. Parsing
            // null then throws NumberFormatException and takes the parse-failure path.
            String percentDone = utils.getTagValue("PercentCompleted");
            String progressMessage = utils.getElementAsStr("Progress");
            boolean parsingFailed = false;
            Integer percentsDone = new Integer(0);

            if (null != percentDone && percentDone.startsWith("-")) {
                // a negative percentage signals an error; keep the last known progress
                Object obj = session.getValue("OSCDCOPYPROGRESS");
                if (null != obj)
                    percentsDone = (Integer) obj;

                // The error bar shows the last stored percentage, for example 40 if the previous
                // poll stored 40. It has exception true and execstatus 4, and the stored value is
                // not updated.
                response = "<ProgressBar progressdata=\"true\">" + "<Bar name=\"setupcopy\" percent=\""
                        + percentsDone.intValue() + "\" iscomplete=\"" + false + "\"" + " exception=\"" + true
                        + "\" execstatus=\"" + 4 + "\"" + "/>" + "<Percent>" + percentsDone.intValue() + "</Percent>"
                        + "<Message>" + progressMessage + "</Message>" + "</ProgressBar>" + "<OsType>" + name + "</OsType>" + "<SMStatus>" + execStatus
                        + "</SMStatus>";

                language = utils.getTagValue("Language");
                // ErrorMesg is built as a Language element and an Error element holding the
                // progress message, both taken from the poll response.
                session.setAttribute("ErrorMesg", "<Language>" + language + "</Language>" + "<Error>" + progressMessage + "</Error>");
            }

            else {
                // A parse failure keeps the stored percentage in percentsDone and sets
                // parsingFailed, which picks the branch below and blocks the session update.
                try {
                    percentsDone = new Integer(percentDone);
                } catch (NumberFormatException NFE) {
                    parsingFailed = true;
                    Object obj = session.getValue("OSCDCOPYPROGRESS");
                    if (null != obj)
                        percentsDone = (Integer) obj;
                }

                // On a parse failure, for example PercentCompleted "abc" with 40 stored, the Bar
                // percent attribute shows "abc" and Percent shows 40, with execstatus 3.
                if (parsingFailed) {
                    response = "<ProgressBar progressdata=\"true\">" + "<Bar name=\"setupcopy\" percent=\"" + percentDone + "\" iscomplete=\"" + false + "\""
                            + " exception=\"" + false + "\" execstatus=\"" + 3 + "\"" + "/>" + "<Percent>" + percentsDone.intValue()
                            + "</Percent>" + "<Message>" + progressMessage + "</Message>" + "</ProgressBar>" + "<OsType>" + name + "</OsType>"
                            + "<SMStatus>" + execStatus + "</SMStatus>";
                } else if (percentsDone.intValue() >= 100) {
                    // Any value of 100 or more, such as 120, is reported as exactly 100 with
                    // iscomplete true, execstatus 2 and a blank message.
                    DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getProgressInfo: getprogressbarstatus returned 100");
                    response = "<ProgressBar progressdata=\"true\">" + "<Bar name=\"setupcopy\" percent=\"100\" iscomplete=\"true\"" + " exception=\"" + false
                            + "\" execstatus=\"" + 2 + "\"" + "/>" + "<Percent>" + 100 + "</Percent>" + "<Message>" + " " + "</Message>"
                            + "</ProgressBar>" + "<OsType>" + name + "</OsType>" + "<SMStatus>" + execStatus + "</SMStatus>";

                } else {
                    // A normal value, for example "55", is echoed as reported in both the
                    // attribute and Percent, with execstatus 3.
                    response = "<ProgressBar progressdata=\"true\">" + "<Bar name=\"setupcopy\" percent=\"" + percentDone + "\" iscomplete=\""
                            + false + "\"" + " exception=\"" + false + "\" execstatus=\"" + 3 + "\"" + "/>"
                            + "<Percent>" + percentDone + "</Percent>" + "<Message>" + progressMessage + "</Message>" + "</ProgressBar>"
                            + "<OsType>" + name + "</OsType>" + "<SMStatus>" + execStatus + "</SMStatus>";
                }

                // Only successfully parsed values, including values of 100 or more, are stored.
                // Negative and unparsable polls leave the previous value in place.
                if (!parsingFailed && null != session) {
                    session.putValue("OSCDCOPYPROGRESS", percentsDone);
                }
            }
        }
        return response;
    }

    public static String getFinalInfo(HttpServletRequest request) {
        // Returns getsysteminfo XML with an OsType element from the session's OSQName appended. An
        // error response is returned alone.
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getFinalInfo: entered method");
        String response = "";
        response = CommandUtil.executeCmdNoParam(request, "getsysteminfo");
        DSALogging.getInstance().writeLog(DSALogging.cDebug, "DSAWPUtil.getFinalInfo: getsysteminfo yields\n" + response);

        DSAUtils utils = new DSAUtils(response);
        if (utils.isError()) {
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getFinalInfo: error in getsysteminfo");
            return response;
        }

        // The session is only read after getsysteminfo succeeds. A missing OSQName is written as
        // the text "null".
        HttpSession session = request.getSession(false);
        String name = (String) session.getAttribute("OSQName");
        String retstr = response + "<OsType>" + name + "</OsType>";
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getFinalInfo: left method");
        return retstr;
    }

    public static String getChooseRaidController(HttpServletRequest request) {
        // Returns getboottype XML without an error check. When a RaidController was chosen
        // earlier, it appends that name as a tag.
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getChooseRaidController: entered method");
        String response = null;
        response = CommandUtil.executeCmdNoParam(request, "getboottype");
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getChooseRaidController: getboottype returned" + response);
        HttpSession session = request.getSession(false);
        Object obj = session.getAttribute("RaidController");
        String raidController = null;
        // setRaidController stores RaidController, and setOS removes it when the OS changes, so
        // the tag appears only for the current OS choice.
        if (null != obj) {
            raidController = (String) obj;
            DSAUtils utils = new DSAUtils(response);
            utils.addTag("RaidController", raidController);
            response = utils.getXMLString();
        }
        return response;
    }

    public static String setRaidController(HttpServletRequest request) {
        // Turns the submitted controller choice into the next URL. A value starting with "skip"
        // goes to ospartition. Any other value is split on ";" into a RAIDSwitch URL, and the
        // controller name is remembered in the session. The controller parameter must be present.
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setRaidController: entered method");
        String url = null;
        HttpSession session = null;
        String values = request.getParameter("controller");
        DSALogging.getInstance().writeLog(DSALogging.cDebug, "DSAWPUtil.setRaidController: request.controller = " + values);

        if (values.startsWith("skip")) {
            url = "/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&component=ospartition";
        } else {
            // value format: <ignored>;<name>;<oid>;<pci id>
            StringTokenizer strtok = new StringTokenizer(values, ";", false);
            // The first token is discarded, and exactly four tokens are needed. With fewer,
            // nextToken throws NoSuchElementException.
            strtok.nextToken();
            String name = strtok.nextToken();
            String oid = strtok.nextToken();
            String pci = strtok.nextToken();

            // For "x;CtrlA;3;7" the URL is
            // "/servlet/RAIDSwitch?ControllerOID=3&ControllerName=CtrlA&ControllerPciID=7". The
            // values are inserted as they are.
            url = new StringBuffer("/servlet/RAIDSwitch?ControllerOID=").append(oid).append("&ControllerName=").append(name).append("&ControllerPciID=")
                    .append(pci).toString();
            session = request.getSession(false);
            // Only the name is stored, and only when a session exists. The skip branch leaves any
            // earlier RaidController in place.
            if (null != session) {
                session.setAttribute("RaidController", name);
            }
        }
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setRaidController: leaving method with url " + url);
        return url;
    }

    // confirm Partition
    public static String confirmPartition(HttpServletRequest request) {
        // Returns gethard_driveinfo XML followed by getexistingpartitioninfo XML for the
        // confirmation page. Either command's error response is returned alone, without setting
        // ErrorMesg.
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.confirmPartition: entering method");
        String response = null;
        response = CommandUtil.executeCmdNoParam(request, "gethard_driveinfo");
        DSALogging.getInstance().writeLog(DSALogging.cDebug, "DSAWPUtil.confirmPartition: gethard_driveinfo returned " + response);
        DSAUtils utils = new DSAUtils(response);
        if (utils.isError()) {
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.confirmPartition: gethard_driveinfo returned error");
            return response;
        }
        String partInfo = CommandUtil.executeCmdNoParam(request, "getexistingpartitioninfo");
        DSALogging.getInstance().writeLog(DSALogging.cDebug, "DSAWPUtil.confirmPartition: getexistingpartioninfo returned " + partInfo);
        utils = new DSAUtils(partInfo);
        if (utils.isError()) {
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.confirmPartition: getexistingpartioninfo returned error");
            return partInfo;
        }

        DSALogging.getInstance().writeLog(DSALogging.cInformation,
                "DSAWPUtil.confirmPartition: exiting method with return value " + response + partInfo);
        return response + partInfo;
    }

    // set confirm Partition
    public static String setConfirmPartition(HttpServletRequest request) {
        // Resubmits the partition parameters saved by a set*HardDriveInfo method, then chooses the
        // next page. "suse" goes to the summary. Otherwise the NIC state picks between nicinfo and
        // the family's interview. Any failure stores ErrorMesg and returns null.
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setConfirmPartition: entering method");
        String urlString = "/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&component=";
        String response = null;
        String nextPage = "";
        HttpSession session = request.getSession(false);
        // partition_params is the ParamsUtil saved by the earlier partition step, on its
        // existing-partition branch.
        ParamsUtil params = (ParamsUtil) session.getAttribute("partition_params");
        response = CommandUtil.executeCmdWithParamsUtil(request, "sethard_driveinfo", params);
        DSALogging.getInstance().writeLog(DSALogging.cDebug, "DSAWPUtil.setConfirmPartition: sethard_driveinfo returned " + response);
        DSAUtils setRes = new DSAUtils(response);
        if (setRes.isError()) {
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setConfirmPartition: sethard_driveinfo returned error");
            session.setAttribute("ErrorMesg", response);
            urlString = null;
        } else {
            String name = (String) session.getAttribute("OSName");
            // OSName "suse" in any case skips NIC detection.
            if ("suse".equalsIgnoreCase(name))
                nextPage = "ossummary";
            else {
                response = CommandUtil.executeCmdNoParam(request, "getnicdeviceinfo");
                DSALogging.getInstance().writeLog(DSALogging.cDebug, "DSAWPUtil.setConfirmPartition: getnicdeviceinfo returned " + response);
                setRes = new DSAUtils(response);
                if (setRes.isError()) {
                    DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setConfirmPartition: getnicdeviceinfo returned error");
                    session.setAttribute("ErrorMesg", response);
                    urlString = null;
                } else {
                    // NicPresent must be present, since equals is called on it.
                    String value = setRes.getTagValue("NicPresent");
                    value.trim();
                    // Only "1" leads to nicinfo. Any other value goes straight to the interview:
                    // "windows" (matched ignoring case) gets the Windows interview, and every
                    // other family gets the Linux/NetWare one.
                    if (value.equals("1")) {
                        nextPage = "nicinfo";
                    } else {
                        if (name.equalsIgnoreCase("Windows")) {
                            nextPage = "wininterview&mode=express";
                        } else {
                            nextPage = "lnxnwinterview&mode=express";
                        }
                    }
                }
            }
        }
        // A null URL means an error was recorded, so no component is appended. Otherwise, for
        // example, the base URL plus "nicinfo" is returned.
        if (null != urlString) {
            urlString = new StringBuffer(urlString).append(nextPage).toString();
        }
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setConfirmPartition: leaving method with return value " + urlString);
        return urlString;
    }

    // get Skip raid
    public static String skipRaid(HttpServletRequest request) {
        // Returns getboottype XML with a SkipRaid tag. It uses the session value when one exists
        // and "yes" otherwise. When dsastart is set on this request, a DSAStart marker is appended
        // before the XML is parsed.
        String setRes = CommandUtil.executeCmdNoParam(request, "getboottype");
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.skipRaid: leaving method with return value " + setRes);
        if (null != request.getAttribute("dsastart")) {
            setRes += "<DSAStart>yes</DSAStart>";
        }
        HttpSession session = request.getSession(false);
        Object obj = session.getAttribute("SkipRaid");
        String skipRaid = null;
        DSAUtils utils = new DSAUtils(setRes);
        // SkipRaid is "yes" when no choice has been stored yet, for example after setOS removed it
        // because the OS changed.
        if (null != obj) {
            skipRaid = (String) obj;
            utils.addTag("SkipRaid", skipRaid);
            setRes = utils.getXMLString();
        } else {
            utils.addTag("SkipRaid", "yes");
            setRes = utils.getXMLString();
        }
        return setRes;
    }

    // set Skip Raid Info
    public static String setSkipRaid(HttpServletRequest request) {
        // Applies the user's choice about configuring RAID, which comes from the required
        // configure parameter. getboottype is always run first, although only the "yes" branch
        // uses it.
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setSkipRaid: entered setSkipRaid method ");
        String url = "/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&component=";
        HttpSession session = request.getSession(false);
        String setRes = CommandUtil.executeCmdNoParam(request, "getboottype");
        DSALogging.getInstance().writeLog(DSALogging.cDebug, "DSAWPUtil.setSkipRaid: getboottype returned " + setRes);
        String value = request.getParameter("configure");
        // "yes" records SkipRaid "no" even if getboottype then fails. The RAIDSwitch URL is built
        // from the Name, GlobalNo and PciID tags of the boot-type response.
        if (value.equals("yes")) {
            session.setAttribute("SkipRaid", "no");
            DSAUtils utils = new DSAUtils(setRes);
            if (utils.isError()) {
                DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setSkipRaid: getboottype returned error");
                session.setAttribute("ErrorMesg", setRes);
                url = null;
            } else {
                String name = utils.getTagValue("Name");
                String oid = utils.getTagValue("GlobalNo");
                String pci = utils.getTagValue("PciID");
                url = new StringBuffer("/servlet/RAIDSwitch").append("?ControllerOID=").append(oid).append("&ControllerName=").append(name)
                        .append("&ControllerPciID=").append(pci).toString();
            }
        } else if (value.equals("no")) {
            // "no" records SkipRaid "yes", goes to ospartition and runs deleteraidcliscript, whose
            // result is ignored. Any other configure value returns the base URL with no component.
            session.setAttribute("SkipRaid", "yes");
            url = new StringBuffer(url).append("ospartition").toString();
            CommandUtil.executeCmdNoParam(request, "deleteraidcliscript");
        }
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setSkipRaid: leaving method with return value " + url);
        return url;
    }

    // set Raid reboot
    public static String setRaidReboot(HttpServletRequest request) {
        // Runs signdisk with cmos=1 and then dsareboot, ignoring both results. It always returns
        // the start-page URL.
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setRaidReboot: entering method");
        ParamsUtil params = new ParamsUtil();
        params.add(new ParamVO("cmos", "1"));
        CommandUtil.executeCmdWithParamsUtil(request, "signdisk", params);
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setSkipRaid: signed disk, now rebooting");
        CommandUtil.executeCmdNoParam(request, "dsareboot");
        return "/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&component=dsastartpage";
    }

    // get provider info
    public static String getProviderInfo(HttpServletRequest request) {
        // Returns getAdapterInfoForExpress XML with the session's OSName added. It adds the stored
        // Provider as CurrentProvider except in one case: when the page was not reached from
        // configureteam and no teams exist, the stored Provider is removed instead.
        HttpSession session = request.getSession(false);
        String response = CommandUtil.executeCmdNoParam(request, "getAdapterInfoForExpress");
        DSAUtils utils = new DSAUtils(response);
        if (null != utils) {
            utils.addTag("OSName", (String) session.getAttribute("OSName"));
            Object obj1 = session.getAttribute("Provider");
            if (null != obj1) {
                // A missing Referer header, or one containing "configureteam", keeps the provider.
                // For example, returning from the team configuration page always shows it.
                String referal = request.getHeader("Referer");
                if (null == referal || referal.indexOf("configureteam") != -1) {
                    utils.addTag("CurrentProvider", (String) obj1);
                } else {
                    // When arriving from elsewhere, a TeamCount of exactly "0" clears Provider and
                    // adds no tag. Any other count, or a missing one, keeps it.
                    if ("0".equals(utils.getTagValue("TeamCount")))
                        session.removeAttribute("Provider");
                    else
                        utils.addTag("CurrentProvider", (String) obj1);
                }
            }

            response = utils.getXMLString();
        }
        return response;
    }

    // get nic summary
    public static String getAdapterSummary(HttpServletRequest request) {
        // Runs getAdapterInfoForExpress, derives a NICHelpCode for the session from the team and
        // NIC counts, and reorders the XML through the sortadaptersection.xsl stylesheet. If the
        // stylesheet step fails or yields nothing, the raw response is used. The qualified OS name
        // is appended as OSName when known.
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getAdapterSummary: entering method");
        HttpSession session = request.getSession(false);
        String source = "sortadaptersection.xsl";
        String response = CommandUtil.executeCmdNoParam(request, "getAdapterInfoForExpress");
        DSAUtils utils = new DSAUtils(response);
        String possible = utils.getTagValue("TeamPossible");
        String teamC = utils.getTagValue("TeamCount");
        String nicC = utils.getTagValue("NicCount");
        String ucnt = utils.getTagValue("UnconfiguredNicCount");

        int teamCount, nicCount, unconfiguredNicCount;

        // If any of the three counts is missing, NICHelpCode is "0" and TeamPossible is not
        // consulted.
        if (null == teamC || null == nicC || null == ucnt) {
            session.setAttribute("NICHelpCode", "0");
        } else {
            teamC = teamC.trim();
            nicC = nicC.trim();
            ucnt = ucnt.trim();

            // The counts are trimmed and parsed. A non-numeric count throws NumberFormatException,
            // which is not caught here, and TeamPossible must then be present.
            teamCount = Integer.parseInt(teamC);
            nicCount = Integer.parseInt(nicC);
            unconfiguredNicCount = Integer.parseInt(ucnt);
            // When teaming is not possible, the code is "0", or "2" if teams already exist. For
            // example, TeamPossible "false" with TeamCount 1 gives "2".
            if (possible.equalsIgnoreCase("false")) {
                session.setAttribute("NICHelpCode", "0");
                if (teamCount > 0) {
                    session.setAttribute("NICHelpCode", "2");
                }
            } else {
                // When teaming is possible, every case sets a code. No teams gives "0". Teams with
                // unconfigured NICs gives "1". Teams with none unconfigured gives "2". For
                // example, 2 teams and 3 unconfigured NICs give "1".
                if (teamCount < 1)
                    session.setAttribute("NICHelpCode", "0");
                else if (teamCount > 0 && unconfiguredNicCount > 0)
                    session.setAttribute("NICHelpCode", "1");
                else if (unconfiguredNicCount < 1)
                    session.setAttribute("NICHelpCode", "2");
            }
        }

        // The response is wrapped in a single PreXML root so the stylesheet receives one
        // well-formed document even when the response has several top-level elements.
        String preXml = new StringBuffer("<PreXML>").append(response).append("</PreXML>").toString();
        String Outputxml = "";

        OMACSUtil csUtil = new OMACSUtil();
        // The stylesheet path is the configured XSL root joined with dsa, template and the file
        // name using the platform separator.
        String cfgRootPath = csUtil.getOMAXSLRootPath();
        StringBuffer xslPathBuffer = new StringBuffer();
        xslPathBuffer.append(cfgRootPath).append(File.separatorChar);
        xslPathBuffer.append("dsa").append(File.separatorChar);

        xslPathBuffer.append("template").append(File.separatorChar);
        xslPathBuffer.append(source);
        String xsl = xslPathBuffer.toString();
        OMAStylesheetLoader loader = new OMAStylesheetLoader(xsl);
        try {
            StringWriter sw = new StringWriter();
            loader.process(new StringReader(preXml), sw);
            Outputxml = sw.toString();
            // Everything up to and including the last "?>" is dropped, which removes an XML
            // declaration from the transformed output.
            if (Outputxml.indexOf("?>") > 0)
                Outputxml = Outputxml.substring(sw.toString().lastIndexOf("?>") + 2);
            String tag = "PreXML";
            int tagLen = tag.length();

            // an empty PreXML element leaves nothing to extract
            if ((0 != Outputxml.compareTo(new StringBuffer("<").append(tag).append("/>").toString()))
                    && (0 != Outputxml.compareTo(new StringBuffer("<").append(tag).append("></").append(tag).append(">").toString()))) {

                // fixed offset past the opening PreXML tag
                int size = 46;

                // The start offset is the position of "<PreXML" plus 1, plus the tag length 6,
                // plus the fixed 46. For example, with the tag at 0 the content is taken from
                // index 53.
                int startpos = (Outputxml.indexOf(new StringBuffer("<").append(tag).toString())) + 1 + tagLen + size;

                String output = Outputxml.substring(startpos);

                // The content ends at the first closing PreXML tag. Only the part between the
                // skipped prefix and that tag is returned.
                int close = output.indexOf(new StringBuffer("</").append(tag).append(">").toString());

                Outputxml = output.substring(0, close);
            } else {
                // An empty PreXML element, in either the self-closing or the open-close form,
                // falls back to the untransformed command response.
                Outputxml = response;
            }

        } catch (Exception ee) {
            // Any failure while loading, transforming or cutting the output also falls back to the
            // raw response.
            Outputxml = response;
        }

        Object obj = null;
        // OSName here carries the qualified name from OSQName, not the short family stored under
        // OSName.
        if (null != (obj = session.getAttribute("OSQName"))) {
            Outputxml += "<OSName>" + obj + "</OSName>";
        }
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getAdapterSummary: leaving method with return value " + Outputxml);
        return Outputxml;
    }

    // get nic team names
    public static String getNicTeam(HttpServletRequest request) {
        // Returns the NICTeamData request parameter followed by the getNicTeamNames response. A
        // missing parameter is prefixed as the text "null".
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getNicTeam : entering method ");
        String data = request.getParameter("NICTeamData");
        String response = CommandUtil.executeCmdNoParam(request, "getNicTeamNames");
        // NICTeamData is the getAdapterInfoForAdvance response that setCreateTeam put into the
        // configureteam URL, so both pieces of XML reach the team page together.
        response = data + response;
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getNicTeam : leaving method with return value " + response);
        return response;
    }

    // set create nic team
    public static String setCreateTeam(HttpServletRequest request) {

        // Starts team creation. It stores the chosen provider, sends the team fields to
        // getAdapterInfoForAdvance, and passes its response on to the configureteam page inside
        // the URL. On failure it stores ErrorMesg and returns null.
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setCreateTeam : entering method ");
        String urlString = "/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&component=";
        String response = null;
        HttpSession session = request.getSession(false);
        ParamsUtil params = new ParamsUtil();
        Enumeration paramEnum = request.getParameterNames();
        String temp = "";
        // Provider is stored before the command runs, so it is kept even when the command fails.
        // getProviderInfo later reports or clears it.
        String param = request.getParameter("MasterProfile+NICTeaming+Team+Provider");
        session.setAttribute("Provider", param);

        DSALogging.getInstance().writeLog(DSALogging.cDebug, "DSAWPUtil.setCreateTeam : provider is " + param);

        while (paramEnum.hasMoreElements()) {
            temp = (String) paramEnum.nextElement();
            // Copies parameters whose names contain "+" after the first character, plus TeamId.
            if ((temp.indexOf("+") > 0) || temp.equals("TeamId")) {
                params.add(new ParamVO(temp, request.getParameter(temp)));
            }
        }
        response = CommandUtil.executeCmdWithParamsUtil(request, "getAdapterInfoForAdvance", params);
        DSALogging.getInstance().writeLog(DSALogging.cDebug, "DSAWPUtil.setCreateTeam : getAdapterInfoForAdvance returned " + response);
        DSAUtils utils = new DSAUtils(response);
        if (utils.isError()) {
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setCreateTeam : getAdapterInfoForAdvance returned error");
            session.setAttribute("ErrorMesg", response);
            urlString = null;
        } else {
            // The full response is appended as the NICTeamData query value. getNicTeam reads it
            // back from the request on the configureteam page.
            urlString = new StringBuffer(urlString).append("configureteam&NICTeamData=").append(response).toString();
        }

        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setCreateTeam : leaving method with return value " + urlString);
        return urlString;
    }

    // update Nic team
    public static String setUpdateTeam(HttpServletRequest request) {
        // Sends the team fields, which are the parameters whose names contain "+" after the first
        // character plus TeamId, to setnicteaminfo. On success it returns to nicinfo. On failure
        // it stores ErrorMesg and returns null.
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setUpdateTeam : entering method");
        String urlString = "/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&component=";
        String response = null;
        HttpSession session = request.getSession(false);
        ParamsUtil params = new ParamsUtil();
        Enumeration paramEnum = request.getParameterNames();
        String temp = "";
        while (paramEnum.hasMoreElements()) {
            temp = (String) paramEnum.nextElement();
            if ((temp.indexOf("+") > 0) || temp.equals("TeamId")) {
                params.add(new ParamVO(temp, request.getParameter(temp)));
            }
        }
        response = CommandUtil.executeCmdWithParamsUtil(request, "setnicteaminfo", params);
        DSALogging.getInstance().writeLog(DSALogging.cDebug, "DSAWPUtil.setUpdateTeam : setnicteaminfo returned " + response);

        DSAUtils utils = new DSAUtils(response);
        if (utils.isError()) {
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setUpdateTeam : setnicteaminfo returned error");
            session.setAttribute("ErrorMesg", response);
            urlString = null;
        } else {
            urlString = new StringBuffer(urlString).append("nicinfo").toString();
        }
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setUpdateTeam : leaving method with return value" + urlString);
        return urlString;
    }

    public static String getSystemToolsXML(HttpServletRequest request) {
        // Returns a fixed SMStatus of 0 without running any command.
        String retStr = "<SMStatus>0</SMStatus>";
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getSystemToolsXML : leaving method with return value" + retStr);
        return retStr;
    }

    public static String getUtilityPartitionXML(HttpServletRequest request) {
        String retStr = "<SMStatus>0</SMStatus>";
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getUtilityPartitionXML: leaving method with return value" + retStr);
        return retStr;
    }

    public static String getDoCreateBootDiskXML(HttpServletRequest request) {
        // Chooses a boot diskette image from the session's SystemType, stored by getStartPageXML,
        // and runs createbootdiskette with it. SMStatus 0 is appended whatever the command
        // returns.
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getDoCreateBootDiskXML: entering method ");
        String image = "";

        HttpSession session = request.getSession(false);
        // SystemType must be present, since equalsIgnoreCase is called on it. Matching ignores
        // case, and any type not listed falls through to boot_ide.img.
        String stype = (String) session.getAttribute("SystemType");
        if (stype.equalsIgnoreCase("PE6400"))
            image = "boot_ide_scsi.img";
        else if (stype.equalsIgnoreCase("PE1655MC") || stype.equalsIgnoreCase("PE1855") || stype.equalsIgnoreCase("PE1855MC"))
            image = "boot_blade.img";
        else if (stype.equalsIgnoreCase("PE0420") || stype.equalsIgnoreCase("PE0420SC") || stype.equalsIgnoreCase("PE0430") || stype.equalsIgnoreCase("PE0430SC") || stype.equalsIgnoreCase("PE1420") || stype.equalsIgnoreCase("PE1420SC"))
            image = "boot_sc.img";
        else if (stype.equalsIgnoreCase("PE2400") || stype.equalsIgnoreCase("PE4400"))
            image = "boot_scsi.img";
        else
            image = "boot_ide.img";

        DSALogging.getInstance().writeLog(DSALogging.cDebug, "DSAWPUtil.getDoCreateBootDiskXML: image is " + image);
        String response = CommandUtil.executeCmdWithParam(request, "createbootdiskette", new String[] { "imagename" }, new String[] { image });
        String retStr = response + "<SMStatus>0</SMStatus>";
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getDoCreateBootDiskXML: leaving method with return value" + retStr);
        return retStr;
    }

    public static String setEraseHardDisks(HttpServletRequest request) {
        // Erases all hard drives only when the typed service tag matches the one stored by
        // getStartPageXML, ignoring case. Otherwise it goes to the tag-error page. The servicetag
        // parameter must be present.
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setEraseHardDisks : entering method ");
        String url = "/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&component=sysreboot";
        HttpSession session = request.getSession(false);
        String response = null;
        String stag = (String) session.getAttribute("ServiceTag");
        String inputStag = request.getParameter("servicetag");
        // A missing stored ServiceTag never matches, because equalsIgnoreCase returns false for
        // null. The mismatch page is then chosen and nothing is erased.
        if (!inputStag.equalsIgnoreCase(stag)) {
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setEraseHardDisks : service tag mismatch");
            url = "/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&component=erasehdstagerror";
        } else {
            // The erase command's result is ignored. The method goes on to sysreboot whether or
            // not the command succeeded.
            CommandUtil.executeCmdNoParam(request, "eraseallharddrives");
            DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setEraseHardDisks : executed eraseallharddrives");
        }
        // getboottype runs after either branch and refreshes RaidInfo, so the session reflects the
        // disks as they are after any erase.
        response = CommandUtil.executeCmdNoParam(request, "getboottype");
        session.setAttribute("RaidInfo", response);
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.setEraseHardDisks : leaving method with return value " + url);
        return url;
    }

    public static String getDoneEraseHardDisksXML(HttpServletRequest request) {
        String retStr = "<SMStatus>0</SMStatus>";
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getDoneEraseHardDisksXML: leaving method with return value " + retStr);
        return retStr;
    }

    public static String getDoneSysToolsXML(HttpServletRequest request) {
        String retStr = "<SMStatus>0</SMStatus>";
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getDoneSysToolsXML: leaving method with return value " + retStr);
        return retStr;
    }

    public static String getDoRebootToUPXML(HttpServletRequest request) {
        // Runs reboot2utilpartition and appends SMStatus 0 to its response, whatever that response
        // holds.
        String response = CommandUtil.executeCmdNoParam(request, "reboot2utilpartition");
        String retStr = response + "<SMStatus>0</SMStatus>";
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getDoRebootToUPXML: leaving method with return value " + retStr);
        return retStr;
    }

    public static String getEraseHDStagErrorXML(HttpServletRequest request) {
        String retStr = "<SMStatus>0</SMStatus>";
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getEraseHDStagErrorXML: leaving method with return value " + retStr);
        return retStr;
    }

    public static String getEraseHardDiskXML(HttpServletRequest request) {
        String retStr = "<SMStatus>0</SMStatus>";
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getEraseHardDiskXML: leaving method with return value " + retStr);
        return retStr;
    }

    public static String getReboot2UPXML(HttpServletRequest request) {
        String retStr = "<SMStatus>0</SMStatus>";
        DSALogging.getInstance().writeLog(DSALogging.cInformation, "DSAWPUtil.getReboot2UPXML: leaving method with return value " + retStr);
        return retStr;
    }
}
