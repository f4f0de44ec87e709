/*
 * Integration tests that send requests through MockMvc on the full application context, then check
 * where the logging aspect put each record. Type 0 records appear in the database list pages, type
 * 1 on the JMS topic, type 2 in the Redis list and type 3 in the log file. The error-handling
 * levels are also covered. settings rewrites the properties file before a request, and restore
 * writes the original bytes back after each test. Each test instance uses a user name made unique
 * by System.nanoTime, so queries count only its own records.
 */
package cn.com.renvevex.log;

import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import cn.com.renvevex.core.dao.JedisDao;
import cn.com.renvevex.core.exception.AppException;
import cn.com.renvevex.log.controller.RfLogRecordController;
import cn.com.renvevex.log.pojos.RfLogRecord;
import cn.com.renvevex.log.service.ActionLogService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.jms.Connection;
import javax.jms.MessageConsumer;
import javax.jms.ObjectMessage;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.commons.lang.StringUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The jobs through the real Spring configuration; each test rewrites common.properties, which the
 * aspect re-reads on every call, and restores it afterwards.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public class LogJobsTest {

	/**
	 * The common.properties copy on the test classpath, opened as a file so tests can overwrite it
	 * in place.
	 */
	private static final File SETTINGS = new File(LogJobsTest.class.getResource("/common.properties").getFile());

	@Autowired
	private WebApplicationContext context;
	@Autowired
	private JedisDao<RfLogRecord> jedisDao;
	@Autowired
	private ActionLogService actionLogService;
	@Value("${jms.brokerUrl}")
	private String brokerUrl;
	@Value("${jms.logTopic}")
	private String logTopic;

	private MockMvc mvc;
	private String original;
	/**
	 * It contains a space, so stored URL-encodes it before sending.
	 */
	private final String user = "tester " + System.nanoTime();
	private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	@Before
	public void setUp() throws Exception {
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
		// ISO-8859-1 maps each byte to one char, so restore writes back exactly the bytes read
		// here.
		original = new String(Files.readAllBytes(SETTINGS.toPath()), StandardCharsets.ISO_8859_1);
	}

	@After
	public void restore() throws Exception {
		Files.write(SETTINGS.toPath(), original.getBytes(StandardCharsets.ISO_8859_1));
	}

	private void settings(String... pairs) throws Exception {
		Properties properties = new Properties();
		// Starts from the original text each time, so a call drops whatever an earlier call in the
		// same test set.
		properties.load(new StringReader(original));
		// Set before the pairs, so a pair can still override the user name, as the long-name and
		// anonymous tests do.
		properties.setProperty("security.userName", user);
		for (int i = 0; i < pairs.length; i += 2) {
			properties.setProperty(pairs[i], pairs[i + 1]);
		}
		try (OutputStream out = new FileOutputStream(SETTINGS)) {
			// store rewrites the layout and adds a comment line, so the file returns to its exact
			// bytes only in restore.
			properties.store(out, null);
		}
	}

	private Map<String, Object> open(String url) throws Exception {
		// Returns the model of the rendered view; a handler that throws makes perform throw
		// instead.
		return mvc.perform(get(url)).andReturn().getModelAndView().getModel();
	}

	private Throwable failure(String url) throws Exception {
		try {
			mvc.perform(get(url));
		} catch (Exception e) {
			// MockMvc wraps an exception that escapes the handler, so its cause is the one the
			// handler or aspect threw.
			return e.getCause();
		}
		throw new AssertionError(url + " did not fail");
	}

	/** /rflog/listLogs of this test's user, by IP and day */
	private JSONArray stored(String ip, String day) throws Exception {
		// draw 7 is a marker checked on the echoed reply; user, address and day are sent as the
		// list's filters.
		MvcResult result = mvc.perform(get("/rflog/listLogs").param("draw", "7").param("actionUserName", URLEncoder.encode(user, "UTF-8"))
				.param("actionUserIp", ip).param("actionTime", day)).andReturn();
		JSONObject page = JSON.parseObject(result.getResponse().getContentAsString());
		assertEquals(7, page.getIntValue("draw"));
		// This holds only while this user's records fit on one page, which they do in every test
		// that calls stored.
		assertEquals(page.getIntValue("recordsTotal"), page.getJSONArray("data").size());
		return page.getJSONArray("data");
	}

	@Test
	public void typeZeroStoresEachCallThatTheRfLogPagesShow() throws Exception {
		settings("log.processingType", "0");
		// This view name also becomes the record's actionResultDescription, checked below.
		assertEquals("/maintain/log/rf_log_list", mvc.perform(get("/rflog/index")).andReturn().getModelAndView().getViewName());
		// Record 1 need not exist; the call itself is what gets logged.
		open("/rflog/show/1");

		JSONArray logs = stored("", "");
		assertEquals(2, logs.size());
		// Newest first: the later show call comes before index.
		assertEquals("show", logs.getJSONObject(0).getString("actionMethod"));
		JSONObject index = logs.getJSONObject(1);
		assertEquals("index", index.getString("actionMethod"));
		assertEquals("SUCCESS", index.getString("actionResult"));
		// MockMvc requests come from the loopback address by default.
		assertEquals("127.0.0.1", index.getString("actionUserIp"));
		assertTrue(index.getString("actionClass").startsWith(RfLogRecordController.class.getName()));
		assertEquals("/maintain/log/rf_log_list", index.getString("actionResultDescription"));

		// Reads the stored record back through the show page, using the id the list reported.
		RfLogRecord shown = (RfLogRecord) open("/rflog/show/" + index.getIntValue("id")).get("log");
		assertEquals(user, shown.getActionUserName());
		assertEquals("index", shown.getActionMethod());
	}

	@Test
	public void listFiltersByIpAndRealDaysOnly() throws Exception {
		settings("log.processingType", "0");
		// A single call, so each filter below should give one row or none.
		open("/rflog/index");
		// A leading part of the address is expected to match.
		assertEquals(1, stored("127.0", today).size());
		assertEquals(0, stored("10.9.9.9", today).size());
		// A real day holding none of this user's records matches nothing.
		assertEquals(0, stored("", "2000-01-01").size());
		// An impossible calendar day, which DateUtil.RightDate rejects, is expected to drop the
		// day filter rather than match nothing.
		assertEquals(1, stored("", "2026-02-30").size());
	}

	@Test
	public void errorOfTheAdvisedMethodIsStoredAndItsOwnExceptionComesOut() throws Exception {
		settings("log.processingType", "0");
		// The handler's own exception reaches the caller after the aspect records it.
		assertEquals("boom", failure("/test/fail").getMessage());
		JSONObject log = stored("", "").getJSONObject(0);
		assertEquals("fail", log.getString("actionMethod"));
		assertEquals("ERROR", log.getString("actionResult"));
		assertTrue(log.getString("actionLogDescription").contains("boom"));
	}

	@Test
	public void levelOneTurnsLoggingFailuresIntoAppExceptionAndLevelZeroGoesOn() throws Exception {
		// a name too long for its column makes the save fail
		settings("log.processingType", "0", "log.processingLevel", "0", "security.userName", StringUtils.repeat("x", 300));
		// At level 0 the save fails, but the page still renders.
		assertEquals("/maintain/log/rf_log_list", mvc.perform(get("/rflog/index")).andReturn().getModelAndView().getViewName());
		settings("log.processingType", "0", "log.processingLevel", "1", "security.userName", StringUtils.repeat("x", 300));
		// At level 1 the same save failure surfaces as AppException code 4009 instead of the page.
		assertEquals("4009", ((AppException) failure("/rflog/index")).getCode());

		// a failure before the call: the handler does not run at level 1, does at level 0
		settings("log.processingType", "x", "log.processingLevel", "1");
		// An unknown processing type yields the same code 4009 as a failed save.
		assertEquals("4009", ((AppException) failure("/test/fail")).getCode());
		settings("log.processingType", "x", "log.processingLevel", "0");
		assertEquals("boom", failure("/test/fail").getMessage());
	}

	@Test
	public void typeOneSendsTheRecordToTheTopic() throws Exception {
		settings("log.processingType", "1");
		ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory(brokerUrl);
		// ActiveMQ refuses to deserialize ObjectMessage payloads from untrusted packages unless
		// this is set.
		factory.setTrustAllPackages(true);
		Connection connection = factory.createConnection();
		try {
			connection.start();
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			// Subscribed before the request, because a non-durable topic subscriber receives only
			// messages published after it subscribes.
			MessageConsumer consumer = session.createConsumer(session.createTopic(logTopic));
			open("/rflog/index");
			// Waits up to 10 seconds for the published record.
			RfLogRecord log = (RfLogRecord) ((ObjectMessage) consumer.receive(10000)).getObject();
			assertEquals(user, log.getActionUserName());
			assertEquals("index", log.getActionMethod());
			assertEquals("SUCCESS", log.getActionResult());
		} finally {
			connection.close();
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void typeTwoFillsTheRedisListThatTheLogPagesPage() throws Exception {
		settings("log.processingType", "2");
		// The three calls below should each append one record, so the newest should carry an xh
		// equal to the current length plus 3.
		long xh = jedisDao.lsize("RF:LOG:LIST") + 3;
		open("/rflog/index");
		open("/rflog/show/1");
		open("/log/show/1");
		// Polls up to 100 times at 100 ms, about 10 seconds, until the list reaches that length;
		// the asserts below fail if it never does.
		for (int i = 0; i < 100 && jedisDao.lsize("RF:LOG:LIST") < xh; i++) {
			Thread.sleep(100);
		}

		// Newest first: page 1 of size 2 holds xh and xh - 1, and page 2 starts at xh - 2, the
		// /rflog/index call.
		List<RfLogRecord> first = (List<RfLogRecord>) open("/log/listLogs?pageNo=1&pageSize=2").get("list");
		assertEquals(2, first.size());
		assertEquals(xh, first.get(0).getXh());
		assertEquals(user, first.get(0).getActionUserName());
		assertEquals(xh - 1, first.get(1).getXh());
		List<RfLogRecord> second = (List<RfLogRecord>) open("/log/listLogs?pageNo=2&pageSize=2").get("list");
		assertEquals(xh - 2, second.get(0).getXh());
		assertEquals("index", second.get(0).getActionMethod());

		// /log/show finds a record by its xh; a number past the end of the list leaves no log in
		// the model.
		assertEquals("index", ((RfLogRecord) open("/log/show/" + (xh - 2)).get("log")).getActionMethod());
		assertNull(open("/log/show/" + (xh + 1000)).get("log"));
	}

	@Test
	public void concurrentSavesKeepEachRecordAtTheXhItWasGiven() throws Exception {
		// 160 saves over 8 threads race on the shared list; each record must read back by the xh
		// it was given.
		ExecutorService pool = Executors.newFixedThreadPool(8);
		List<Future<RfLogRecord>> saves = new ArrayList<>();
		for (int i = 0; i < 160; i++) {
			saves.add(pool.submit(() -> {
				RfLogRecord log = new RfLogRecord();
				log.setActionUserName(user);
				// settings is not called, so this runs under whatever processing type the
				// unmodified file sets.
				actionLogService.save(log);
				return log;
			}));
		}
		pool.shutdown();
		for (Future<RfLogRecord> save : saves) {
			// get waits for the save and rethrows any failure from the worker thread.
			long xh = save.get().getXh();
			assertEquals(xh, actionLogService.getById((int) xh).getXh());
		}
	}

	@Test
	public void typeThreeWritesTheAnonymousRecordAsJsonToTheLogFile() throws Exception {
		// A blank security.userName means there is no current user, so the record's user name
		// should be null.
		settings("log.processingType", "3", "security.userName", "");
		open("/rflog/index");
		// Resolved against the working directory the tests run in.
		List<String> lines = Files.readAllLines(new File("logs/action-log.log").toPath(), StandardCharsets.UTF_8);
		String json = lines.get(lines.size() - 1);
		// Skips whatever prefix comes before the JSON on the last line.
		RfLogRecord log = JSON.parseObject(json.substring(json.indexOf('{')), RfLogRecord.class);
		// A fresh record: its actionTime should be under 5 seconds old.
		assertTrue(System.currentTimeMillis() - log.getActionTime().getTime() < 5000);
		assertNull(log.getActionUserName());
		assertEquals("127.0.0.1", log.getActionUserIp());
		assertEquals("index", log.getActionMethod());
	}
}
