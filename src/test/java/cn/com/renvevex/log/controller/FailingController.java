package cn.com.renvevex.log.controller;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Test helper: an advised handler that throws.
 */
@Controller
public class FailingController {

	@RequestMapping("/test/fail")
	public String fail() {
		// Tests match this message to tell the handler's own exception from a logging failure.
		throw new IllegalStateException("boom");
	}
}
