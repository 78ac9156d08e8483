/*
 * Stand-in for the host framework's start (the host is not part of this project). Starts the
 * back-end stand-in, then Jetty on 127.0.0.1 (setting oma.http.port, default 8088) with the web
 * application under the www root and the host's servlets, and registers DSA with the host by
 * asking OMDSARegistration for its components. /oma/ serves stubs/oma (the RAID wizard's stand-in).
 */
package com.selnenia.oma;

import backend.MachineBackEnd;

import com.selnenia.dsa.OMDSARegistration;
import com.selnenia.oma.common.OMACSUtil;
import com.selnenia.oma.servlet.BeginServlet;
import com.selnenia.oma.servlet.DataAreaServlet;
import com.selnenia.oma.servlet.SubmitFormServlet;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.Locale;
import java.util.Vector;

import org.apache.xmlrpc.WebServer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.AllowSymLinkAliasChecker;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.WebAppContext;

public final class Launcher
{
	private final WebServer m_backEnd;
	private final Server m_server;

	/** Starts the back end and the web server; port 0 takes a free port. */
	public Launcher(int httpPort) throws Exception
	{
		String wwwRoot = new OMACSUtil().getOMAWWWRootPath();
		m_backEnd = MachineBackEnd.start(new File(wwwRoot).getParent() + "/dsa/ini/xmlrpcsvr-config.ini");
		m_server = new Server(new InetSocketAddress("127.0.0.1", httpPort));
		WebAppContext context = new WebAppContext(wwwRoot, "/");
		context.setParentLoaderPriority(true);
		context.addAliasCheck(new AllowSymLinkAliasChecker());
		context.addServlet(DataAreaServlet.class, "/servlet/DataArea");
		context.addServlet(SubmitFormServlet.class, "/servlet/SubmitForm");
		context.addServlet(BeginServlet.class, "/servlet/DSABegin");
		ServletHolder oma = context.addServlet(DefaultServlet.class, "/oma/*");
		oma.setInitParameter("resourceBase", new File("stubs/oma").getAbsolutePath());
		oma.setInitParameter("pathInfoOnly", "true");
		m_server.setHandler(context);
		m_server.start();
	}

	public int getPort()
	{
		return ((ServerConnector) m_server.getConnectors()[0]).getLocalPort();
	}

	public void stop() throws Exception
	{
		m_server.stop();
		m_backEnd.shutdown();
	}

	public static void main(String[] args) throws Exception
	{
		Launcher launcher = new Launcher(Integer.getInteger("oma.http.port", 8088).intValue());
		Vector components = new OMDSARegistration().getComponentList(Locale.getDefault());
		for (Object component : components)
			System.out.println("Registered component: " + component);
		System.out.println("Ready: open http://127.0.0.1:" + launcher.getPort() + "/servlet/DSA");
		launcher.m_server.join();
	}
}
