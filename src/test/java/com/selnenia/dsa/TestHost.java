/*
 * Test helper: starts the application as the launcher does (back-end stand-in and Jetty on free
 * loopback ports) from a copy of the web root and configuration whose back-end port is free, and
 * talks HTTP to it with one browser session (cookies kept, redirects not followed).
 */
package com.selnenia.dsa;

import backend.MachineBackEnd;

import com.selnenia.oma.Launcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;

public final class TestHost
{
	public static final String PAGE = "/servlet/DataArea?plugin=com.selnenia.dsa.webplugins.DSAParentWebPlugin&component=";
	public static final String SUBMIT = "/servlet/SubmitForm?plugin=com.selnenia.dsa.webplugins.DSASubmitWebPlugin&component=";

	private static Launcher s_launcher;

	private final CookieManager m_cookies = new CookieManager();

	/** An HTTP answer: status, Location header and body. */
	public static final class Reply
	{
		public final int status;
		public final String location;
		public final String body;

		Reply(int status, String location, String body)
		{
			this.status = status;
			this.location = location;
			this.body = body;
		}
	}

	/** Starts the application once per test JVM. */
	public static synchronized void start() throws Exception
	{
		start(null);
	}

	/** Starts the application once per test JVM with the named file of dsa/ini (if any) broken. */
	public static synchronized void start(String brokenConfig) throws Exception
	{
		if (null != s_launcher)
			return;
		Path root = Files.createTempDirectory("dsa");
		copy(Paths.get("src/main/webapp"), root.resolve("webapp"));
		copy(Paths.get("src/main/dsa/ini"), root.resolve("dsa/ini"));
		Path ini = root.resolve("dsa/ini/xmlrpcsvr-config.ini");
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		Files.write(ini, new String(Files.readAllBytes(ini), StandardCharsets.UTF_8)
				.replaceAll("Server-Port=\\d+", "Server-Port=" + port).getBytes(StandardCharsets.UTF_8));
		if (null != brokenConfig)
			Files.write(root.resolve("dsa/ini/" + brokenConfig), "<broken".getBytes(StandardCharsets.UTF_8));
		System.setProperty("oma.wwwroot", root.resolve("webapp").toString());
		System.setProperty("oma.xslroot", new File("src/main/xsl").getAbsolutePath());
		s_launcher = new Launcher(0);
	}

	/** The pretend machine's live state. */
	public static Properties machine()
	{
		return MachineBackEnd.getInstance().machine();
	}

	public Reply get(String path) throws Exception
	{
		return send(path, null);
	}

	public Reply post(String path, String form) throws Exception
	{
		return send(path, form);
	}

	/** A browser signed in through the host's sign-in, with these extra fields. */
	public static TestHost signIn(String fields) throws Exception
	{
		TestHost browser = new TestHost();
		assertEquals(200, browser.post("/servlet/DSABegin?DSA", "mode=dsa&dsalanguage=en" + fields).status);
		return browser;
	}

	/** A signed-in browser whose session has chosen the operating system os. */
	public static TestHost signInWithOS(String os) throws Exception
	{
		TestHost browser = signIn("");
		assertEquals(PAGE + "ospartition", browser.submit("setos", form("set_os_name", os, "destinationURL", "ospartition")));
		return browser;
	}

	/** A form body from name, value pairs, encoded as a browser encodes them. */
	public static String form(String... pairs) throws Exception
	{
		StringBuffer body = new StringBuffer();
		for (int i = 0; i < pairs.length; i += 2)
			body.append(0 == i ? "" : "&").append(URLEncoder.encode(pairs[i], "UTF-8")).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
		return body.toString();
	}

	/** The body of a data-area page, which must answer 200. */
	public String page(String component) throws Exception
	{
		Reply reply = get(PAGE + component);
		assertEquals(200, reply.status);
		return reply.body;
	}

	/** Posts a form to a submit component; the page it redirects to. */
	public String submit(String component, String form) throws Exception
	{
		Reply reply = post(SUBMIT + component, form);
		assertEquals(302, reply.status);
		return target(reply);
	}

	/** The URL path and query of a redirect's Location, with what a browser encodes encoded. */
	public static String target(Reply reply)
	{
		URI uri = URI.create(reply.location.replace(" ", "%20").replace("<", "%3C").replace(">", "%3E").replace("^", "%5E"));
		return uri.getRawPath() + (null == uri.getRawQuery() ? "" : "?" + uri.getRawQuery());
	}

	private Reply send(String path, String form) throws Exception
	{
		URL url = new URL("http://127.0.0.1:" + ((Launcher) s_launcher).getPort() + path);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setInstanceFollowRedirects(false);
		for (Map.Entry<String, List<String>> header : m_cookies.get(url.toURI(), connection.getRequestProperties()).entrySet())
			for (String value : header.getValue())
				connection.addRequestProperty(header.getKey(), value);
		if (null != form) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		int status = connection.getResponseCode();
		m_cookies.put(url.toURI(), connection.getHeaderFields());
		InputStream in = (status < 400) ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (null != in) {
			in.transferTo(body);
			in.close();
		}
		return new Reply(status, connection.getHeaderField("Location"), body.toString("UTF-8"));
	}

	private static void copy(Path from, Path to) throws Exception
	{
		try (Stream<Path> files = Files.walk(from)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				Path copy = to.resolve(from.relativize(file).toString());
				if (Files.isDirectory(file))
					Files.createDirectories(copy);
				else
					Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}
}
