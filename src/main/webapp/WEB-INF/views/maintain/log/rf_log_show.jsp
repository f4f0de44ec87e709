<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>日志</title></head>
<body>
<c:if test="${empty log}">没有此日志</c:if>
<c:if test="${not empty log}">
<table border="1">
	<c:forEach var="field" items="id,xh,actionTime,actionUserId,actionUserName,actionUserIp,actionClass,actionMethod,actionParameters,actionResult,actionResultDescription,actionLogDescription,actionLogSpentMilliseconds">
	<tr><th>${field}</th><td><c:out value="${log[field]}"/></td></tr>
	</c:forEach>
</table>
</c:if>
</body>
</html>
