<%@ include file="rf_log_show.jsp" %>
