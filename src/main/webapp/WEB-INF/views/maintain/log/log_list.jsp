<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>日志列表</title></head>
<body>
<table border="1">
	<tr><th>序号</th><th>时间</th><th>用户</th><th>IP</th><th>类</th><th>方法</th><th>结果</th></tr>
	<c:forEach var="log" items="${list}">
	<tr><td><a href="show/${log.xh}">${log.xh}</a></td>
		<c:forEach var="field" items="actionTimeString,actionUserName,actionUserIp,actionClass,actionMethod,actionResult">
		<td><c:out value="${log[field]}"/></td>
		</c:forEach>
	</tr>
	</c:forEach>
</table>
<c:if test="${page.prevPage > 0}"><a href="listLogs?pageNo=${page.prevPage}&pageSize=${page.pageSize}">上一页</a></c:if>
<c:if test="${page.nextPage > 0}"><a href="listLogs?pageNo=${page.nextPage}&pageSize=${page.pageSize}">下一页</a></c:if>
共 ${page.totalRowCount} 条
</body>
</html>
